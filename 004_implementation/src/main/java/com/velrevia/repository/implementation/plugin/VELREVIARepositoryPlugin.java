/*
 * Keeps the single plugin instance in a static field, and getDefault fails its state check until
 * the constructor has run.
 */
package com.velrevia.repository.implementation.plugin;

import com.velrevia.lib.extensioning.IPlugin;
import com.velrevia.lib.extensioning.Plugin;
import com.velrevia.lib.java.Assert;

public class VELREVIARepositoryPlugin extends Plugin {
	
	private static IPlugin plugin = null;

	public static IPlugin getDefault() {
		Assert.checkState(plugin != null);
		return plugin;
	} 

	public VELREVIARepositoryPlugin() {
		// The class lock makes check-and-set atomic, so a second constructor call fails the
		// concurrent-access check.
		synchronized (VELREVIARepositoryPlugin.class) {
			Assert.checkConcurrentAccess(plugin == null);
			plugin = this;
		}
	}
}

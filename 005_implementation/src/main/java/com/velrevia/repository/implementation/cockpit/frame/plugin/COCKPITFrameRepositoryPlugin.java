/*
 * Keeps one plugin instance in a static field: the constructor stores itself under a class lock,
 * and getDefault returns it, failing its state check before construction.
 */
package com.velrevia.repository.implementation.cockpit.frame.plugin;

import com.velrevia.lib.extensioning.IPlugin;
import com.velrevia.lib.extensioning.Plugin;
import com.velrevia.lib.java.Assert;

public class COCKPITFrameRepositoryPlugin extends Plugin {

	private static IPlugin plugin = null;

	public static IPlugin getDefault() {
		Assert.checkState(plugin != null);
		return plugin;
	}

	
	public COCKPITFrameRepositoryPlugin() {
		synchronized (COCKPITFrameRepositoryPlugin.class) {
			Assert.checkConcurrentAccess(plugin == null);
			plugin = this;
		}
	}

	
}

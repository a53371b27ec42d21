/*
 * Keeps a static handle to the plugin instance, set by its constructor under the class lock;
 * getDefault fails its state check until that constructor has run, and the extension points read
 * it.
 */
package com.velrevia.repository.interFace.plugin;

import com.velrevia.lib.extensioning.IPlugin;
import com.velrevia.lib.extensioning.Plugin;
import com.velrevia.lib.java.Assert;

public class VELREVIARepositoryInterfacePlugin extends Plugin{

	private static IPlugin plugin = null;


	public static IPlugin getDefault() {
		Assert.checkState(plugin != null);
		return plugin;
	}


	public VELREVIARepositoryInterfacePlugin() {
		synchronized (VELREVIARepositoryInterfacePlugin.class) {
			Assert.checkConcurrentAccess(plugin == null);
			plugin = this;
		}
	}




}

package com.velrevia.repository.interFace.cockpit.frame.plugin;

import com.velrevia.lib.extensioning.IPlugin;
import com.velrevia.lib.extensioning.Plugin;
import com.velrevia.lib.java.Assert;

public class COCKPITFrameRepositoryInterfacePlugin extends Plugin {
    	private static IPlugin plugin = null;
	/**
	 * Retrieves the plug-in's singleton instance.
	 * 
	 * @return the plug-in instance
	 */
	public static IPlugin getDefault() {
		// Valid only after the constructor has run and stored the instance.
		Assert.checkState(plugin != null);
		return plugin;
	}
	
	/**
	 *  Constructor. Registers this instance as the plug-in's singleton instance.
	 */
	public COCKPITFrameRepositoryInterfacePlugin() {
		super();

		// Locking on the class keeps two concurrent constructions from both passing the null
		// check, so at most one instance is registered.
		synchronized (COCKPITFrameRepositoryInterfacePlugin.class) {
			Assert.checkConcurrentAccess(plugin == null);
			plugin = this;
		}
	}
}

/*
 * Holds the single plugin instance in a static field that the constructor fills once and
 * getDefault returns afterwards.
 */
package com.velrevia.repository.lib.plugin;

import com.velrevia.lib.extensioning.IPlugin;
import com.velrevia.lib.extensioning.Plugin;
import com.velrevia.lib.java.Assert;

/**
 * main initialisation class for plugin.
 */

public class VELREVIARepositoryLibPlugin extends Plugin {
	
	private static IPlugin plugin = null;
	         
    /**
     * get the plugin instance
     *
     */
    public static IPlugin getDefault() {
        // Fails if no instance has been constructed yet.
        Assert.checkState(plugin != null);
    	return plugin;
    }
	
	
	
	public VELREVIARepositoryLibPlugin() {
		super();
		// The check and the assignment both run under the class lock.
		synchronized(VELREVIARepositoryLibPlugin.class) {
			Assert.checkConcurrentAccess(VELREVIARepositoryLibPlugin.plugin == null);
			VELREVIARepositoryLibPlugin.plugin = this;
		}
	}
	
}

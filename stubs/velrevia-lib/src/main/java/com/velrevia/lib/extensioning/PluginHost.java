/*
 * Stands in for the maker's plug-in host, which no registry serves: a plain stand-in that lets the
 * repository plug-ins start, written from their callers.
 */
package com.velrevia.lib.extensioning;

import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;

/**
 * Starts the plug-ins: creates each plug-in class that a plugin.xml names, once per JVM. The
 * extension points ask their plug-in for its instance, so the program calls this before any of
 * them is created.
 */
public final class PluginHost {

	private static final ILogger LOGGER = Logger.getLogger(PluginHost.class);

	private static boolean started = false;


	private PluginHost() {
	}


	/**
	 * Later calls do nothing: each plug-in class allows only one instance.
	 */
	public static synchronized void start() {
		if (started) {
			return;
		}
		// Set before the constructors run, so a plug-in that reaches an extension point does not
		// start the host a second time.
		started = true;
		for (final String className : PluginDescriptors.readPluginClassNames()) {
			if (PluginDescriptors.create(className, IPlugin.class) != null) {
				LOGGER.debug("Started plug-in " + className + ".");
			}
		}
	}
}

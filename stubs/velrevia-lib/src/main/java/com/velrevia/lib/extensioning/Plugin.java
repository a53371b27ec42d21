/*
 * Stands in for the maker's plug-in host, which no registry serves: a plain stand-in that lets the
 * repository plug-ins start, written from their callers.
 */
package com.velrevia.lib.extensioning;

/**
 * Base of the plug-in classes that descriptors name; PluginHost.start() creates each once.
 */
public class Plugin implements IPlugin {

	public Plugin() {
	}
}

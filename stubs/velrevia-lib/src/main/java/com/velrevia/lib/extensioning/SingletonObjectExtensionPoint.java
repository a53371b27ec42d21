/*
 * Stands in for the maker's plug-in host, which no registry serves: a plain stand-in that lets the
 * repository plug-ins start, written from their callers.
 */
package com.velrevia.lib.extensioning;

import java.util.List;

import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;

/**
 * An extension point that takes one object. The constructor hands the first contribution to
 * storeCreatedObject before it returns; without any contribution it is not called.
 */
public abstract class SingletonObjectExtensionPoint {

	private static final ILogger LOGGER = Logger.getLogger(SingletonObjectExtensionPoint.class);

	protected SingletonObjectExtensionPoint(final IPlugin plugin, final String extensionPointId, final String configElementName, final String attributeName, final Class<?> instanceClass) {
		PluginDescriptors.checkArguments(plugin, extensionPointId, configElementName, attributeName, instanceClass);
		final List<Object> created = PluginDescriptors.createContributions(extensionPointId, configElementName, attributeName, instanceClass);
		if (created.isEmpty()) {
			LOGGER.warn("Nothing is contributed to the extension point \"" + extensionPointId + "\".");
			return;
		}
		if (created.size() > 1) {
			LOGGER.warn(created.size() + " objects are contributed to the single-object extension point \"" + extensionPointId + "\"; the first is used.");
		}
		storeCreatedObject(created.get(0));
	}


	/**
	 * Called from the constructor, so subclass fields are not yet initialised when this runs.
	 */
	protected abstract void storeCreatedObject(Object createdObject);
}

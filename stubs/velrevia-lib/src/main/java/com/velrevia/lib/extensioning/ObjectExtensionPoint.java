/*
 * Stands in for the maker's plug-in host, which no registry serves: a plain stand-in that lets the
 * repository plug-ins start, written from their callers.
 */
package com.velrevia.lib.extensioning;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollection_;

/**
 * Collects every object contributed to one extension point. The constructor creates them and hands
 * them to storeCreatedObjects before it returns, also when there are none.
 */
public abstract class ObjectExtensionPoint {

	protected ObjectExtensionPoint(final IPlugin plugin, final String extensionPointId, final String configElementName, final String attributeName, final Class<?> instanceClass) {
		PluginDescriptors.checkArguments(plugin, extensionPointId, configElementName, attributeName, instanceClass);
		storeCreatedObjects(new ArrayList_<Object>(PluginDescriptors.createContributions(extensionPointId, configElementName, attributeName, instanceClass)));
	}


	/**
	 * Called from the constructor, so subclass fields are not yet initialised when this runs.
	 */
	protected abstract void storeCreatedObjects(ICollection_<Object> createdObjects);
}

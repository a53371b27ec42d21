package com.velrevia.repository.start;

import com.velrevia.lib.extensioning.PluginHost;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryChassisClient;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryDeclarationReader;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryImplementationRegistryReader;

/**
 * Does the host's part: starts the plug-ins named by the descriptors on the class path, then shows
 * what the extension points collected from them.
 */
public final class Start {

	private Start() {
	}


	public static void main(final String[] args) {
		// The extension points ask their plug-ins for the default instance, so the plug-ins start
		// before anything reads them.
		PluginHost.start();

		System.out.println("chassis: " + IRepositoryChassisClient.REPOSITORY_CHASSIS.getClass().getName());
		System.out.println("data type registrations: " + IRepositoryDeclarationReader.REPOSITORY_DATA_TYPE_REGISTRATIONS.size());
		System.out.println("implementation types: " + IRepositoryImplementationRegistryReader.REPOSITORY_IMPLEMENTATION_TYPE_DECLARATIONS.size());
	}
}

package com.velrevia.repository.implementation.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.velrevia.lib.extensioning.PluginHost;
import com.velrevia.repository.implementation.chassis.RepositoryChassis;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryChassisClient;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryDeclarationReader;

/**
 * The host starts the plug-ins from their descriptors, and the extension points collect what
 * the parts contribute.
 */
public class PluginStartTest {

	@BeforeClass
	public static void startHost() {
		PluginHost.start();
	}


	@Test
	public void extensionPointsHoldTheContributions() {
		assertTrue(IRepositoryChassisClient.REPOSITORY_CHASSIS instanceof RepositoryChassis);
		// The 16 built-in data types of 001; the cockpit frame contributes none.
		assertEquals(16, IRepositoryDeclarationReader.REPOSITORY_DATA_TYPE_REGISTRATIONS.size());
	}
}

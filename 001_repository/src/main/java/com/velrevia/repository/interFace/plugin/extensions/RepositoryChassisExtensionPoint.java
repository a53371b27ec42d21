/*
 * Singleton extension point that accepts one IRepositoryChassis contribution for the repository
 * interface plugin and keeps it for IRepositoryChassisClient. getInstance builds it lazily under
 * the class lock; the constructor passes the plugin from
 * VELREVIARepositoryInterfacePlugin.getDefault, so the plugin must be constructed first.
 * storeCreatedObject casts the created instance and keeps it for getRepositoryChassis.
 */
package com.velrevia.repository.interFace.plugin.extensions;

import com.velrevia.lib.extensioning.SingletonObjectExtensionPoint;
import com.velrevia.repository.interFace.chassis.IRepositoryChassis;
import com.velrevia.repository.interFace.plugin.VELREVIARepositoryInterfacePlugin;

public final class RepositoryChassisExtensionPoint extends SingletonObjectExtensionPoint {

	private static final String EXTENSION_POINT_ID = "repositorychassisextension";

	private static final String CONFIG_ELEMENT_NAME = "repositorychassisextension";

	private static final String ATTRIBUTE_NAME = "repositorychassisextension";


	private static final Class<?> INSTANCE_CLASS = IRepositoryChassis.class;

	private static RepositoryChassisExtensionPoint INSTANCE=null;


	private IRepositoryChassis registeredRepositoryChassis;


	static final synchronized RepositoryChassisExtensionPoint getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new RepositoryChassisExtensionPoint();
		}
		return INSTANCE;
	}


	private RepositoryChassisExtensionPoint() {

		super(
				VELREVIARepositoryInterfacePlugin.getDefault(),
				EXTENSION_POINT_ID,
				CONFIG_ELEMENT_NAME,
				ATTRIBUTE_NAME,
				RepositoryChassisExtensionPoint.INSTANCE_CLASS);
	}



	@Override
	protected void storeCreatedObject(Object createdInstance) {
		// A created object that is not an IRepositoryChassis throws ClassCastException here and
		// leaves the field unchanged.
		this.registeredRepositoryChassis = (IRepositoryChassis)createdInstance;
	}


	/**
	 * Returns null until storeCreatedObject has run.
	 */
	public IRepositoryChassis getRepositoryChassis() {
		return this.registeredRepositoryChassis;
	}
}

/*
 * Singleton extension point that accepts one IRepositoryInterfaceManager contribution and keeps it
 * for getRepositoryInterfaceManager. Unlike the other extension points here, the class and its
 * getInstance are public and the class is not final.
 */
package com.velrevia.repository.interFace.plugin.extensions;

import com.velrevia.lib.extensioning.SingletonObjectExtensionPoint;
import com.velrevia.repository.interFace.manager.IRepositoryInterfaceManager;
import com.velrevia.repository.interFace.plugin.VELREVIARepositoryInterfacePlugin;

public class RepositoryInterfaceManagerExtensionPoint extends SingletonObjectExtensionPoint{
	
	private static final String EXTENSION_POINT_ID = "repositoryinterfacemanager";

	private static final String CONFIG_ELEMENT_NAME = "repositoryinterfacemanager";

	private static final String ATTRIBUTE_NAME = "repositoryinterfacemanager";
	

	private static RepositoryInterfaceManagerExtensionPoint instance = null;



	private IRepositoryInterfaceManager repositoryInterfaceManager;

	
	/**
	 * Creates the instance lazily under the class lock; VELREVIARepositoryInterfacePlugin must be
	 * constructed first, because the constructor calls getDefault.
	 */
	public static synchronized RepositoryInterfaceManagerExtensionPoint getInstance() {
		if(instance == null){
			instance = new RepositoryInterfaceManagerExtensionPoint();
		}
		return instance;
	}


	private RepositoryInterfaceManagerExtensionPoint() {

		super(
				VELREVIARepositoryInterfacePlugin.getDefault(), 
				EXTENSION_POINT_ID, 
				CONFIG_ELEMENT_NAME, 
				ATTRIBUTE_NAME, 
				IRepositoryInterfaceManager.class);

	}


	/**
	 * Returns null until storeCreatedObject has run.
	 */
	public IRepositoryInterfaceManager getRepositoryInterfaceManager() {
		return this.repositoryInterfaceManager;
	}


	@Override
	protected void storeCreatedObject(Object createdInstance) {
		// A created object of another type throws ClassCastException and leaves the field
		// unchanged.
		this.repositoryInterfaceManager=(IRepositoryInterfaceManager)createdInstance;
	}

}

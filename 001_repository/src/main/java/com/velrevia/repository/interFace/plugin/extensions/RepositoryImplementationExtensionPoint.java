/*
 * Gathers module factory and module manager factory registrations from every
 * IRepositoryImplementationExtension contributed to the plugin. storeCreatedObjects walks the
 * created extensions once, appending each extension's two collections to two separate lists, then
 * stores both lists; the getters return them unchanged, with no deduplication.
 * IRepositoryImplementationRegistryReader reads both lists through getInstance.
 */
package com.velrevia.repository.interFace.plugin.extensions;

import com.velrevia.lib.extensioning.ObjectExtensionPoint;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryRegistration;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryRegistration;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationExtension;
import com.velrevia.repository.interFace.plugin.VELREVIARepositoryInterfacePlugin;

public final class RepositoryImplementationExtensionPoint extends ObjectExtensionPoint {

	private static final String EXTENSION_POINT_ID = "repositoryimplementationextension";

	private static final String CONFIG_ELEMENT_NAME = "repositoryimplementationextension";

	private static final String ATTRIBUTE_NAME = "repositoryimplementationextension";


	private static final Class<?> INSTANCE_CLASS = IRepositoryImplementationExtension.class;


	private static RepositoryImplementationExtensionPoint INSTANCE = null; 
	
	/**
	 * Module manager factory registrations of all extensions in iteration order; null before
	 * storeCreatedObjects.
	 */
	private ICollection_<IRepositoryModuleManagerFactoryRegistration> cachedModuleManagerFactoryRegistrations;
	private ICollection_<IRepositoryModuleFactoryRegistration> cachedModuleFactoryRegistrations;
	

	private RepositoryImplementationExtensionPoint(){
		super(
				VELREVIARepositoryInterfacePlugin.getDefault(),
				EXTENSION_POINT_ID,
				CONFIG_ELEMENT_NAME,
				ATTRIBUTE_NAME,
				RepositoryImplementationExtensionPoint.INSTANCE_CLASS);
	}



	/**
	 * Creates the one instance lazily under the class lock; VELREVIARepositoryInterfacePlugin must
	 * already be constructed, because the constructor calls getDefault.
	 */
	static final synchronized RepositoryImplementationExtensionPoint getInstance() {
		if (RepositoryImplementationExtensionPoint.INSTANCE == null) {
			RepositoryImplementationExtensionPoint.INSTANCE = new RepositoryImplementationExtensionPoint();
		}
		return RepositoryImplementationExtensionPoint.INSTANCE;
	}


	@Override
	protected void storeCreatedObjects(ICollection_<Object> createdInstances) {
		ICollectionRW_<IRepositoryModuleFactoryRegistration> concreteModuleFactoryInstances = new ArrayList_<IRepositoryModuleFactoryRegistration>();
		ICollectionRW_<IRepositoryModuleManagerFactoryRegistration> concreteModuleManagerFactoryInstances = new ArrayList_<IRepositoryModuleManagerFactoryRegistration>();
		
		for(IIterator_<Object> i = createdInstances.iterator();i.hasNext();){
			Object currentObject = i.next();
			// Any created object of another type throws ClassCastException here.
			IRepositoryImplementationExtension extension =  (IRepositoryImplementationExtension)currentObject;		
			// For two extensions contributing [a] and [b, c] module factory registrations, the
			// list ends as [a, b, c].
			concreteModuleFactoryInstances.addAll(extension.getModuleFactoryRegistrations());
			concreteModuleManagerFactoryInstances.addAll(extension.getModuleManagerFactoryRegistrations());
		}
		// Both lists are assigned only once the loop finishes, so a failure midway changes neither
		// field.
		this.cachedModuleManagerFactoryRegistrations = concreteModuleManagerFactoryInstances;
		this.cachedModuleFactoryRegistrations = concreteModuleFactoryInstances;
	}


	/**
	 * Returns the stored list itself; null until storeCreatedObjects has run.
	 */
	public ICollection_<IRepositoryModuleManagerFactoryRegistration> getModuleManagerFactoryRegistrations() {
		return this.cachedModuleManagerFactoryRegistrations; 
	}


	public ICollection_<IRepositoryModuleFactoryRegistration> getModuleFactoryRegistrations() {
		return this.cachedModuleFactoryRegistrations;
	}

}

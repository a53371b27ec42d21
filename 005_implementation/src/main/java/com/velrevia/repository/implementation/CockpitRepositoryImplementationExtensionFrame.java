/*
 * Supplies a repository implementation extension with two registration collections, one for module
 * manager factories and one for module factories. Each collection is built once when the class
 * initializes. Each getter then returns its stored collection, so every instance and caller shares
 * the same two objects.
 */
package com.velrevia.repository.implementation;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryRegistration;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryRegistration;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationExtension;

public class CockpitRepositoryImplementationExtensionFrame implements IRepositoryImplementationExtension {

	/**
	 * Static initializers run in textual order, so both fields are set before any getter can be
	 * called; as built, each holds zero entries.
	 */
	private static final ICollection_<IRepositoryModuleManagerFactoryRegistration> REPOSITORY_MODULE_MANAGER_FACTORY_REGISTRATIONS = createRepositoryModuleManagerFactoryRegistrations();
	private static final ICollection_<IRepositoryModuleFactoryRegistration> REPOSITORY_MODULE_FACTORY_REGISTRATIONS = createRepositoryModuleFactoryRegistrations();
	
	/**
	 * Creates a fresh list and returns it with no registrations added, leaving the collection
	 * empty.
	 */
	private static ICollection_<IRepositoryModuleManagerFactoryRegistration> createRepositoryModuleManagerFactoryRegistrations(){
		ICollection_<IRepositoryModuleManagerFactoryRegistration> list = new ArrayList_<IRepositoryModuleManagerFactoryRegistration>();
		
		return list;
	}
	
	/**
	 * Like the method above, this returns a new list with nothing added.
	 */
	private static ICollection_<IRepositoryModuleFactoryRegistration> createRepositoryModuleFactoryRegistrations() {
		ICollection_<IRepositoryModuleFactoryRegistration> list = new ArrayList_<IRepositoryModuleFactoryRegistration>();
		
		return list;
	}

	public ICollection_<IRepositoryModuleManagerFactoryRegistration> getModuleManagerFactoryRegistrations() {
		return REPOSITORY_MODULE_MANAGER_FACTORY_REGISTRATIONS;
	}

	public ICollection_<IRepositoryModuleFactoryRegistration> getModuleFactoryRegistrations() {
		return REPOSITORY_MODULE_FACTORY_REGISTRATIONS;
	}

}

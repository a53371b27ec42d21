package com.velrevia.repository.interFace.data.manager;

import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeID;

/**
 * Binds one module manager factory to one repository implementation type. Both getters return
 * non-null.
 */
public interface IRepositoryModuleManagerFactoryRegistration {
	
	/**
	 * @return 
	 *		non-null for repository implementation type id
	 */
	public IRepositoryImplementationTypeID getRepositoryImplementationTypeID();

	
	/**
	 * @return
	 * 		non-null for module manager factory
	 */
	public IRepositoryModuleManagerFactory  getModuleManagerFactory();

}

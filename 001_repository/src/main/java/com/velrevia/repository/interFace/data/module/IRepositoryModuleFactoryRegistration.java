package com.velrevia.repository.interFace.data.module;

import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeID;

/**
 * Binds one module factory to a module type ID together with a repository implementation type ID.
 * All three getters return non-null.
 */
public interface IRepositoryModuleFactoryRegistration {
	
	/**
	 * @return 
	 *		non-null for repository module type id
	 */
	IRepositoryModuleTypeID getRepositoryModuleTypeID();
	
	/**
	 * @return 
	 *		non-null for repository implementation type id
	 */
	IRepositoryImplementationTypeID getRepositoryImplementationTypeID();

	
	/**
	 * @return
	 * 		non-null for repository module factory
	 */
	IRepositoryModuleFactory getModuleFactory();

}

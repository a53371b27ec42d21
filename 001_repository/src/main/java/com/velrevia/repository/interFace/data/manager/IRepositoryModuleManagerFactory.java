package com.velrevia.repository.interFace.data.manager;

import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;

/**
 *	Factory to create an {@link IRepositoryModuleManager} instance.
 */
public interface IRepositoryModuleManagerFactory {

	/**
	 * Creates a new instance of {@link IRepositoryModuleManager} using the given parameter.
	 * 
	 * @param typeManager a type manager for the new repository
	 * @param parameter the parameter to initialize the new instance
	 * @return a new instance of {@link IRepositoryModuleManager}
	 */
	IRepositoryModuleManager createModuleManager(IRepositoryTypeManagerRO typeManager, IRepositoryModuleManagerFactoryParameter parameter);

}

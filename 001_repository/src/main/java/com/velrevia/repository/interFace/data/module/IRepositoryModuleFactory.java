package com.velrevia.repository.interFace.data.module;

import com.velrevia.repository.interFace.chassis.exceptions.EXSetupFailed;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;

/**
 * Creates modules of a given module type. A failed creation is reported as EXSetupFailed, the same
 * exception the manager's setup methods declare.
 */
public interface IRepositoryModuleFactory {

	/**
	 * Creates a new instance of {@link IRepositoryModule} using the given parameter.
	 * 
	 * @param moduleType the type of the new repository module
	 * @param parameter the parameter to initialize the new instance
	 * @return a new instance of {@link IRepositoryModule}
	 */
	IRepositoryModule createModule(IRepositoryModuleType moduleType, IRepositoryModuleFactoryParameter parameter) throws EXSetupFailed;
}

package com.velrevia.repository.interFace.implementation.datalayer;

import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryParameter;

/**
 * Adds nothing to IRepositoryModuleManagerFactoryParameter and only gives data layer RO manager
 * parameters their own type.
 */
public interface IRepositoryDataLayerROModuleManagerFactoryParameter extends IRepositoryModuleManagerFactoryParameter {
	
	//
	// do not add any methods in this interface but decide: add to interfaces ending with FactoryParameterRO or FactoryParameterRW
	//
}

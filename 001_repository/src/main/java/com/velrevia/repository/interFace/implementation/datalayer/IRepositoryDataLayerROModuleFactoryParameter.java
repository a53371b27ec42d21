package com.velrevia.repository.interFace.implementation.datalayer;

import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryParameter;

/**
 * Adds nothing to IRepositoryModuleFactoryParameter and only gives data layer RO parameters their
 * own type.
 */
public interface IRepositoryDataLayerROModuleFactoryParameter extends IRepositoryModuleFactoryParameter {

	//
	// do not add any methods in this interface but decide: add to interfaces ending with FactoryParameterRO or FactoryParameterRW
	//
	
}

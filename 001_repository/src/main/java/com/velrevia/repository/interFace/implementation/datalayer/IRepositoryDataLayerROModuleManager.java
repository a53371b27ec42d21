/*
 * Declares the manager of read-only data-layer modules; besides the deprecated beginSetup with its
 * generic return type, beginSetupDataLayerRO returns the data-layer factory parameter type.
 */
package com.velrevia.repository.interFace.implementation.datalayer;

import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManager;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryParameter;

public interface IRepositoryDataLayerROModuleManager extends IRepositoryModuleManager {

	@Deprecated
	IRepositoryModuleFactoryParameter beginSetup();
	
	IRepositoryDataLayerROModuleFactoryParameter beginSetupDataLayerRO();
}

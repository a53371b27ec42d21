/*
 * Base for read-only data-layer module managers. It requires a type manager and a factory
 * parameter, keeps the type manager for subclasses through getTypeManager, and routes the generic
 * beginSetup call to the data-layer-specific beginSetupDataLayerRO.
 */
package com.velrevia.repository.lib.high.implementation.datalayer;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryParameter;
import com.velrevia.repository.interFace.implementation.datalayer.IRepositoryDataLayerROModuleManager;
import com.velrevia.repository.interFace.implementation.datalayer.IRepositoryDataLayerROModuleManagerFactoryParameter;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;

public abstract class AbstractRepositoryDataLayerROModuleManager implements IRepositoryDataLayerROModuleManager {

	private final IRepositoryTypeManagerRO typeManager;
	
	public AbstractRepositoryDataLayerROModuleManager(final IRepositoryTypeManagerRO typeManager, final IRepositoryDataLayerROModuleManagerFactoryParameter parameter) {
		Assert.checkArgumentBeeingNotNull(typeManager);
		Assert.checkArgumentBeeingNotNull(parameter);

		this.typeManager = typeManager;
	}
	
	@Override
	public IRepositoryModuleFactoryParameter beginSetup() {
		// Subclasses supply their setup parameter through beginSetupDataLayerRO, so callers can
		// use the generic module entry point without knowing the data-layer type.
		return beginSetupDataLayerRO();
	}

	public IRepositoryTypeManagerRO getTypeManager() {
		return this.typeManager;
	}
}

/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.module.IRepositoryModule;
import com.velrevia.repository.interFace.implementation.datalayer.IRepositoryDataLayerROModuleFactoryParameter;
import com.velrevia.repository.interFace.implementation.datalayer.IRepositoryDataLayerROModuleManagerFactoryParameter;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;
import com.velrevia.repository.lib.high.implementation.datalayer.AbstractRepositoryDataLayerROModuleManager;

/**
 * The read-only data layer of the global repository. Nothing in the project reads data through it
 * (the tables of its modules are never asked for), so it only goes through setup and shutdown.
 */
public class InMemoryROModuleManager extends AbstractRepositoryDataLayerROModuleManager {

	InMemoryROModuleManager(final IRepositoryTypeManagerRO typeManager, final IRepositoryDataLayerROModuleManagerFactoryParameter parameter) {
		super(typeManager, parameter);
	}


	@Override
	public IRepositoryDataLayerROModuleFactoryParameter beginSetupDataLayerRO() {
		return new IRepositoryDataLayerROModuleFactoryParameter() {
		};
	}


	@Override
	public void endSetup(final ICollection_<IRepositoryModule> modulesInOrderOfSetup, final IMap_<IRepositoryModuleType, IRepositoryModule> modulesByModuleType) {
		// the modules keep nothing to be connected
	}


	@Override
	public void beginShutdown() {
		// nothing is held
	}


	@Override
	public void endShutdown() {
		// nothing is held
	}


	@Override
	public void setupFailedBeginShutdown() {
		// nothing is held
	}


	@Override
	public void setupFailedEndShutdown() {
		// nothing is held
	}
}

/*
 * Lifecycle contract of the component that owns the repository modules. Setup and shutdown are
 * each split into a begin and end step. Setup hands out the factory parameter for module creation
 * and later receives the created modules. A separate begin/end pair covers shutting down after
 * setup failed.
 */
package com.velrevia.repository.interFace.data.manager;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.chassis.exceptions.EXSetupFailed;
import com.velrevia.repository.interFace.data.module.IRepositoryModule;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryParameter;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;

public interface IRepositoryModuleManager {
	
	IRepositoryModuleFactoryParameter beginSetup() throws EXSetupFailed;
	void endSetup( ICollection_<IRepositoryModule> repositoryModulesSignificantForModuleStartup, IMap_<IRepositoryModuleType, IRepositoryModule> repositoryModulesByModuleTypsIDs) throws EXSetupFailed;

	void beginShutdown();
	void endShutdown();
	
	void setupFailedBeginShutdown();
	void setupFailedEndShutdown();
}

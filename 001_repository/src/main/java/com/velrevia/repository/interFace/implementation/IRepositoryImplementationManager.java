/*
 * Declares the handle to a repository implementation, which returns its module manager, looks up a
 * module by module type and can be shut down.
 */
package com.velrevia.repository.interFace.implementation;

import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManager;
import com.velrevia.repository.interFace.data.module.IRepositoryModule;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;

public interface IRepositoryImplementationManager {

	public IRepositoryModuleManager getModuleManager();

	public IRepositoryModule getModule(IRepositoryModuleType moduleType);

	public void shutdown();
	
}

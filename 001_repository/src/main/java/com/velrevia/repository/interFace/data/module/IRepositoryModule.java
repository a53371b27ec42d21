/*
 * A repository module that reports its module type and can be shut down.
 */
package com.velrevia.repository.interFace.data.module;

import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;

public interface IRepositoryModule {


	IRepositoryModuleType getModuleType();
	
	void shutdown();
}

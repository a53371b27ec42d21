package com.velrevia.repository.interFace.data.manager;

/**
 * Managers that are configurable may obtain their configuration by an implementation of
 * this interface.
 */
public interface IRepositoryModuleManagerFactoryParameter {
	
}

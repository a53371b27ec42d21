package com.velrevia.repository.interFace.data.module;

/**
 * Modules that are configurable may obtain their configuration by an implementation of
 * this interface.
 */
public interface IRepositoryModuleFactoryParameter {
	
}

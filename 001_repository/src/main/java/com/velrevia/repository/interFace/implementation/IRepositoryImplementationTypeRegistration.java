/*
 * Describes one repository implementation type through its type ID and four classes: the module
 * manager, the manager's factory parameter, the module and the module's factory parameter. The
 * module class is the only one of these four whose type is not bounded by a supertype.
 */
package com.velrevia.repository.interFace.implementation;

import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManager;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryParameter;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryParameter;

public interface IRepositoryImplementationTypeRegistration {

	IRepositoryImplementationTypeID getRepositoryImplementationTypeID();
	
	Class<? extends IRepositoryModuleManager> getModuleManagerClass();
	Class<? extends IRepositoryModuleManagerFactoryParameter> getModuleManagerFactoryParameterClass();

	Class<?> getModuleClass();
	Class<? extends IRepositoryModuleFactoryParameter> getModuleFactoryParameterClass();
}

/*
 * Declares what an implementation extension contributes: one collection of module manager factory
 * registrations and one collection of module factory registrations, both returned as ICollection_.
 */
package com.velrevia.repository.interFace.implementation;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryRegistration;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryRegistration;

public interface IRepositoryImplementationExtension {

	ICollection_<IRepositoryModuleManagerFactoryRegistration> getModuleManagerFactoryRegistrations();
	ICollection_<IRepositoryModuleFactoryRegistration> getModuleFactoryRegistrations();
}

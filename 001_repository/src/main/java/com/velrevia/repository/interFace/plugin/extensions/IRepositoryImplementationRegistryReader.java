/*
 * Gives implementers constants holding the implementation type registrations from one extension
 * point, plus the module manager factory and module factory registrations from
 * RepositoryImplementationExtensionPoint. The values are captured once, at interface
 * initialization, through each extension point's getInstance, so a getter still returning null at
 * that moment leaves its constant null.
 */
package com.velrevia.repository.interFace.plugin.extensions;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryRegistration;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryRegistration;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeRegistration;

public interface IRepositoryImplementationRegistryReader {

	static final ICollection_<IRepositoryImplementationTypeRegistration> REPOSITORY_IMPLEMENTATION_TYPE_DECLARATIONS = RepositoryImplementationTypeExtensionPoint.getInstance().getRepositoryImplementationTypeRegistrations(); 
	
	
	static final ICollection_<IRepositoryModuleManagerFactoryRegistration> REPOSITORY_MODULE_MANAGER_FACTORY_REGISTRATIONS = RepositoryImplementationExtensionPoint.getInstance().getModuleManagerFactoryRegistrations(); 
	static final ICollection_<IRepositoryModuleFactoryRegistration> REPOSITORY_MODULE_FACTORY_REGISTRATIONS = RepositoryImplementationExtensionPoint.getInstance().getModuleFactoryRegistrations(); 
}

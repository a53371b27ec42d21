/*
 * Base description of a repository implementation, pairing its implementation type ID with the
 * parameter object for its module manager factory. Both values go through an Assert not-null check
 * in the constructor and are kept in final fields. The final getters stop subclasses from
 * overriding what is returned, and typed subclasses rely on this when they cast the stored
 * parameter.
 */
package com.velrevia.repository.interFace.implementation;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryParameter;

public abstract class AbstractRepositoryImplementationDescription {

	private final IRepositoryImplementationTypeID implementationTypeID;
	private final IRepositoryModuleManagerFactoryParameter moduleManagerFactoryParameter;

	public AbstractRepositoryImplementationDescription(IRepositoryImplementationTypeID implementationTypeID, IRepositoryModuleManagerFactoryParameter moduleManagerFactoryParameter) {
		Assert.checkArgumentBeeingNotNull(implementationTypeID);
		Assert.checkArgumentBeeingNotNull(moduleManagerFactoryParameter);
		
		this.implementationTypeID = implementationTypeID;
		this.moduleManagerFactoryParameter = moduleManagerFactoryParameter;
	}
	
	public final IRepositoryImplementationTypeID getImplementationTypeID() {
		return implementationTypeID;
	}
	public final IRepositoryModuleManagerFactoryParameter getModuleManagerFactoryParameter() {
		return moduleManagerFactoryParameter;
	}
	
}

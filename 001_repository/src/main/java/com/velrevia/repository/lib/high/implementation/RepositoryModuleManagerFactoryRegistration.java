/*
 * Pairs a module manager factory with the implementation type it belongs to, as an immutable
 * value; the constructor rejects null for either part, so both getters return the values checked
 * there.
 */
package com.velrevia.repository.lib.high.implementation;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactory;
import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryRegistration;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeID;

public class RepositoryModuleManagerFactoryRegistration implements IRepositoryModuleManagerFactoryRegistration {

	private final IRepositoryImplementationTypeID implementationTypeID;
	private final IRepositoryModuleManagerFactory moduleManagerFactory;

	/**
	 * Unlike the module factory registration, no module type is involved: a module manager factory
	 * is keyed only by implementation type.
	 */
	public RepositoryModuleManagerFactoryRegistration(IRepositoryImplementationTypeID implementationTypeID, IRepositoryModuleManagerFactory moduleManagerFactory) {
		Assert.checkArgumentBeeingNotNull(implementationTypeID);
		Assert.checkArgumentBeeingNotNull(moduleManagerFactory);
		
		this.implementationTypeID = implementationTypeID;
		this.moduleManagerFactory = moduleManagerFactory;
	}

	@Override
	public IRepositoryImplementationTypeID getRepositoryImplementationTypeID() {
		return implementationTypeID;
	}

	@Override
	public IRepositoryModuleManagerFactory getModuleManagerFactory() {
		return moduleManagerFactory;
	}

}

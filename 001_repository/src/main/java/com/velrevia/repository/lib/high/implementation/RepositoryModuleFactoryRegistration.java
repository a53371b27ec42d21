/*
 * Binds a module factory to the implementation type and module type it serves, as an immutable
 * value the registration interface reads back. The constructor rejects null for all three parts,
 * so none of the getters returns null.
 */
package com.velrevia.repository.lib.high.implementation;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactory;
import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryRegistration;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeID;

public class RepositoryModuleFactoryRegistration implements IRepositoryModuleFactoryRegistration {

	/**
	 * Final fields set only in the constructor, so one registration always reports the same
	 * triple.
	 */
	private final IRepositoryImplementationTypeID implementationTypeID;
	private final IRepositoryModuleTypeID moduleTypeID;
	private final IRepositoryModuleFactory moduleFactory;

	/**
	 * Every argument is checked before any field is assigned, so a failed check leaves no partly
	 * built registration behind.
	 */
	public RepositoryModuleFactoryRegistration(IRepositoryImplementationTypeID implementationTypeID, IRepositoryModuleTypeID moduleTypeID, IRepositoryModuleFactory moduleFactory) {
		Assert.checkArgumentBeeingNotNull(implementationTypeID);
		Assert.checkArgumentBeeingNotNull(moduleTypeID);
		Assert.checkArgumentBeeingNotNull(moduleFactory);
		
		this.implementationTypeID = implementationTypeID;
		this.moduleTypeID = moduleTypeID;
		this.moduleFactory = moduleFactory;
	}

	@Override
	public IRepositoryImplementationTypeID getRepositoryImplementationTypeID() {
		return implementationTypeID;
	}

	@Override
	public IRepositoryModuleTypeID getRepositoryModuleTypeID() {
		return moduleTypeID;
	}

	@Override
	public IRepositoryModuleFactory getModuleFactory() {
		return moduleFactory;
	}

}

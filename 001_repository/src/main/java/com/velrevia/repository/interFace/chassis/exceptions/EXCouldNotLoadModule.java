/*
 * A checked exception that identifies a module that failed to load by both its implementation type
 * and its module type, wrapping the failure that caused it.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeID;

public class EXCouldNotLoadModule extends Exception {

	private final IRepositoryImplementationTypeID implementationTypeID;
	private final IRepositoryModuleTypeID moduleTypeID;

	/**
	 * All three arguments must be non-null; the cause is passed to the superclass before the
	 * checks.
	 */
	public EXCouldNotLoadModule(IRepositoryImplementationTypeID implementationTypeID, IRepositoryModuleTypeID moduleTypeID, Throwable cause) {
		super(cause);
		Assert.checkArgumentBeeingNotNull(implementationTypeID);
		Assert.checkArgumentBeeingNotNull(moduleTypeID);
		Assert.checkArgumentBeeingNotNull(cause);
		this.implementationTypeID = implementationTypeID;
		this.moduleTypeID = moduleTypeID;
	}

	public IRepositoryImplementationTypeID getImplementationTypeID() {
		return implementationTypeID;
	}

	public IRepositoryModuleTypeID getModuleTypeID() {
		return moduleTypeID;
	}
}

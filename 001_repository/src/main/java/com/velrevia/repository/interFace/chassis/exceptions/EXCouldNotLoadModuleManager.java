/*
 * A checked exception recording the implementation type whose module manager could not be loaded,
 * with the underlying cause.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeID;

public class EXCouldNotLoadModuleManager extends Exception {

	private final IRepositoryImplementationTypeID implementationTypeID;

	/**
	 * Both arguments must be non-null; the cause goes to the superclass before the checks.
	 */
	public EXCouldNotLoadModuleManager(IRepositoryImplementationTypeID implementationTypeID, Throwable cause) {
		super(cause);
		Assert.checkArgumentBeeingNotNull(implementationTypeID);
		Assert.checkArgumentBeeingNotNull(cause);
		this.implementationTypeID = implementationTypeID;
	}

	public IRepositoryImplementationTypeID getImplementationTypeID() {
		return implementationTypeID;
	}
}

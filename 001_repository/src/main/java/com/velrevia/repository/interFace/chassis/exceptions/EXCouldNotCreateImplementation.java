/*
 * A checked exception that records which implementation description could not be turned into an
 * implementation, together with the underlying cause.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.implementation.AbstractRepositoryImplementationDescription;

public class EXCouldNotCreateImplementation extends Exception {

	private final AbstractRepositoryImplementationDescription implementationDescription;

	/**
	 * Both arguments must be non-null; the cause is handed to the superclass before the checks
	 * run.
	 */
	public EXCouldNotCreateImplementation(AbstractRepositoryImplementationDescription implementationDescription, Throwable cause) {
		super(cause);
		Assert.checkArgumentBeeingNotNull(implementationDescription);
		Assert.checkArgumentBeeingNotNull(cause);
		this.implementationDescription = implementationDescription;
	}
	

	public AbstractRepositoryImplementationDescription getImplementationDescription() {
		return implementationDescription;
	}
}

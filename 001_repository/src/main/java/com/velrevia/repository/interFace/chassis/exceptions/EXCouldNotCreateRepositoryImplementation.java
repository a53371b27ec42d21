/*
 * A checked exception that carries the implementation description whose repository implementation
 * could not be created, along with the failure that caused it.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.implementation.AbstractRepositoryImplementationDescription;

public class EXCouldNotCreateRepositoryImplementation extends Exception {

	private final AbstractRepositoryImplementationDescription workspaceDataLayerDescription;

	/**
	 * Both arguments must be non-null; the cause reaches the superclass first, then the checks
	 * run.
	 */
	public EXCouldNotCreateRepositoryImplementation(AbstractRepositoryImplementationDescription workspaceDataLayerDescription, Throwable cause) {
		super(cause);
		Assert.checkArgumentBeeingNotNull(workspaceDataLayerDescription);
		Assert.checkArgumentBeeingNotNull(cause);
		this.workspaceDataLayerDescription = workspaceDataLayerDescription;
	}
	

	/**
	 * Returns the description passed to the constructor, under the getter name used here.
	 */
	public AbstractRepositoryImplementationDescription getDataLayerDescription() {
		return workspaceDataLayerDescription;
	}
}

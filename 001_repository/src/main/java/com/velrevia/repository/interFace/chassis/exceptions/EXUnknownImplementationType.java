/*
 * A checked exception reporting that an implementation type ID is not known.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeID;

public class EXUnknownImplementationType extends Exception {

	private final IRepositoryImplementationTypeID repositoryImplementationTypeID;

	/**
	 * The ID must be non-null, because getMessage calls toCanonicalString on it.
	 */
	public EXUnknownImplementationType(IRepositoryImplementationTypeID repositoryImplementationTypeID) {
		Assert.checkArgumentBeeingNotNull(repositoryImplementationTypeID);
		this.repositoryImplementationTypeID = repositoryImplementationTypeID;
	}

	public IRepositoryImplementationTypeID getRepositoryImplementationTypeID() {
		return repositoryImplementationTypeID;
	}
	
	@Override
	public String getMessage() {
		// For canonical ID X the message reads "the implementation type X is unknown".
		return new StringBuilder("the implementation type ").append(repositoryImplementationTypeID.toCanonicalString()).append(" is unknown").toString();
	}
}

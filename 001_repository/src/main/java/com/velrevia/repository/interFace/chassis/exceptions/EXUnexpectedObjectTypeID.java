/*
 * A checked exception that records an object type ID that was found where a different object type
 * ID was expected.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class EXUnexpectedObjectTypeID extends Exception {

	private final IRepositoryObjectTypeID wrongObjectTypeID;
	private final IRepositoryObjectTypeID expectedObjectTypeID;

	/**
	 * Both IDs must be non-null; the exception sets no message or cause, so readers rely on the
	 * two getters.
	 */
	public EXUnexpectedObjectTypeID(IRepositoryObjectTypeID wrongObjectTypeID, IRepositoryObjectTypeID expectedObjectTypeID) {
		Assert.checkArgumentBeeingNotNull(wrongObjectTypeID);
		Assert.checkArgumentBeeingNotNull(expectedObjectTypeID);
		this.wrongObjectTypeID = wrongObjectTypeID;
		this.expectedObjectTypeID = expectedObjectTypeID;
	}

	public IRepositoryObjectTypeID getWrongObjectTypeID() {
		return wrongObjectTypeID;
	}

	public IRepositoryObjectTypeID getExpectedObjectTypeID() {
		return expectedObjectTypeID;
	}
}

/*
 * Carries the ID of the object type that could not be referenced.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

/**
 * This exception signals that an object type is not referenceable.
 */
public class EXObjectTypeNotReferencable extends Exception {

	private final IRepositoryObjectTypeID objectTypeID;
	
	/**
	 * The ID must be non-null; no message or cause is set.
	 */
	public EXObjectTypeNotReferencable(IRepositoryObjectTypeID objectTypeID) {
		Assert.checkArgumentBeeingNotNull(objectTypeID);
		this.objectTypeID = objectTypeID;
	}

	public IRepositoryObjectTypeID getObjectTypeID() {
		return objectTypeID;
	}
}

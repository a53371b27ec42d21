/*
 * Exception for an object type category ID that was rejected as invalid; its message includes the
 * ID's canonical string.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.EXValueInvalid;

public class EXInvalidObjectTypeCategoryID extends EXValueInvalid {

	public EXInvalidObjectTypeCategoryID(IRepositoryObjectTypeCategoryID objectTypeCategoryID) {
		super("The category id is invalid (" + objectTypeCategoryID.toCanonicalString() + ")");
	}
}

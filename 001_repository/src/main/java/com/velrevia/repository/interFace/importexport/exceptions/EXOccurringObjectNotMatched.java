/*
 * Differs from the not-imported variant only by class; the constructor forwards both arguments
 * unchanged, and level, category and comparison are all inherited.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class EXOccurringObjectNotMatched extends EXOccurringObjectRelated {

	public EXOccurringObjectNotMatched(IRepositoryPropertyReference occContainingObjectPropertyReference, IRepositoryObjectTypeID occurringObjectObjectTypeID) {
		super(occContainingObjectPropertyReference, occurringObjectObjectTypeID);
	}

}

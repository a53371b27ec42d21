/*
 * Adds nothing to its base: the constructor forwards the containing object's property reference
 * and the occurring object's type ID unchanged, so all behavior is inherited.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class EXOccurringObjectNotImported extends EXOccurringObjectRelated {

	public EXOccurringObjectNotImported(IRepositoryPropertyReference occContainingObjectPropertyReference, IRepositoryObjectTypeID occurringObjectObjectTypeID) {
		super(occContainingObjectPropertyReference, occurringObjectObjectTypeID);
	}

}

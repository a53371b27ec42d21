/*
 * Differs from the not-imported variant only by its class: the constructor forwards both arguments
 * unchanged, so callers can tell the two cases apart by type, not by any field or level.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class EXOccurrenceContainingObjectNotMatched extends EXOccurrenceContainingObjectRelated {

	public EXOccurrenceContainingObjectNotMatched(IRepositoryObjectReference occurringObjectReference, IRepositoryObjectTypeID occContainingObjectObjectTypeID) {
		super(occurringObjectReference, occContainingObjectObjectTypeID);
	}

}

/*
 * Related-type interface for exceptions about several objects at once; switchRelatedType routes it
 * to caseObjectsRelated.
 */
package com.velrevia.repository.interFace.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;

import java.util.Collection;

public interface IEXRepositoryObjectsRelated extends IEXRepositoryRelated {
	
	public Collection<IRepositoryObjectReference> getObjectReferences ();
}

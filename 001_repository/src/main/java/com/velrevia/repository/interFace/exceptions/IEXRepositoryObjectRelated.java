/*
 * Related-type interface for exceptions about one object; handled by caseObjectRelated.
 */
package com.velrevia.repository.interFace.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;

public interface IEXRepositoryObjectRelated extends IEXRepositoryRelated {
	
	public IRepositoryObjectReference getObjectReference();
	
}

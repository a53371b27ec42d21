/*
 * Related-type interface for exceptions about one property, giving its reference and value;
 * switchRelatedType routes it to casePropertyRelated.
 */
package com.velrevia.repository.interFace.exceptions;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;

public interface IEXRepositoryPropertyRelated extends IEXRepositoryRelated {

	public IRepositoryPropertyReference getPropertyReference ();
	
	public IRepositoryData getPropertyValue ();
	
}

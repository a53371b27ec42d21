/*
 * Related-type interface for exceptions about one property type across several objects: it gives
 * those object references, the object type ID of the property type, the property type ID and the
 * value concerned; switchRelatedType routes it to casePropertiesRelated.
 */
package com.velrevia.repository.interFace.exceptions;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

import java.util.Collection;

public interface IEXRepositoryPropertiesRelated extends IEXRepositoryRelated {

	public Collection<IRepositoryObjectReference> getPropertyObjectReferences ();
	
	public IRepositoryObjectTypeID getObjectTypeIDOfPropertyType();
	
	public IRepositoryPropertyTypeID getPropertyTypeID();
	
	public IRepositoryData getPropertyValue ();
	
}

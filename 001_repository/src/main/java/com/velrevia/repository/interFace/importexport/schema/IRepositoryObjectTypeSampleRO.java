/*
 * Read-only view of one object type's sample: its ID and the samples of its property types,
 * reachable either by property type ID or by user ID. getPropertyTypeIDs lists the IDs that the
 * first lookup accepts.
 */
package com.velrevia.repository.interFace.importexport.schema;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeUserID;

public interface IRepositoryObjectTypeSampleRO {
	
	public IRepositoryObjectTypeID getRepositoryObjectTypeID();
	public ICollection_<IRepositoryPropertyTypeID> getPropertyTypeIDs();
	public IRepositoryPropertyTypeSampleRO getPropertyTypeSample(IRepositoryPropertyTypeID propertyTypeID); 
	public IRepositoryPropertyTypeSampleRO getPropertyTypeSample(IRepositoryPropertyTypeUserID userID); 
}

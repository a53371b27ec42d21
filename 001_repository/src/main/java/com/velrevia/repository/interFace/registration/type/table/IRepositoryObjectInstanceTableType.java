/*
 * Describes the table type that holds instances of an object type. IRepositoryObjectReferenceType
 * points back to this type through getObjectInstanceTableType.
 */
package com.velrevia.repository.interFace.registration.type.table;

import com.velrevia.repository.interFace.registration.data.table.IRepositoryTableType;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public interface IRepositoryObjectInstanceTableType extends IRepositoryTableType{

	IRepositoryObjectType getObjectType();

	IRepositoryObjectReferenceType getObjectReferenceType();
	
	/**
	 * Returns the attribute set type named IsCurrent for the instances in this table.
	 */
	IRepositoryAttributeSetType getIsCurrentAttributeSetType();

}

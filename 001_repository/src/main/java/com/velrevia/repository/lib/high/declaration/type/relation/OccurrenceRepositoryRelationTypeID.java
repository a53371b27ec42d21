/*
 * Identifies the occurrence relation between an object type and a property type. It hands both IDs
 * and the "occurence" infix to the property-related base class, which places the ID in a namespace
 * taken from the object type.
 */
package com.velrevia.repository.lib.high.declaration.type.relation;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;

public final class OccurrenceRepositoryRelationTypeID extends PropertyTypeRelatedRepositoryRelationTypeID implements IARCWAYPlatformNameSpace {
		
	private final static KeySegment INFIX = new KeySegment("occurence");
	
	/**
	 * Despite the platform namespace interface, the namespace here comes from the occurrence
	 * object type's canonical string, not from VELREVIA_PLATFORM_NAMESPACE.
	 */
	public OccurrenceRepositoryRelationTypeID(IRepositoryObjectTypeID occurenceObjectTypeID, IRepositoryPropertyTypeID occurencePropertyTypeID) {
		super(occurenceObjectTypeID, INFIX, occurencePropertyTypeID);
	}
}

/*
 * Property reference whose object reference is always a
 * RepositoryObjectReferenceWithIDDefiningObjectTypeID. The reference-based constructors resolve
 * the object type through a type manager and chain to the constructor that builds that reference
 * from the type and object ID, while the property constructor builds it from the object owning the
 * property. getObjectReference narrows the return type by casting.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public class RepositoryPropertyReferenceWithIDDefiningObjectTypeID extends RepositoryPropertyReference {

	
	public RepositoryPropertyReferenceWithIDDefiningObjectTypeID(IRepositoryPropertyReference propertyReference, IRepositoryTypeManagerRO typeManager){
		// Copies the object reference and property type ID out of an existing property reference;
		// the original instance is not kept.
		this(propertyReference.getObjectReference(), propertyReference.getPropertyTypeID(), typeManager);
	}
	
	public RepositoryPropertyReferenceWithIDDefiningObjectTypeID(IRepositoryObjectReference objectReference, IRepositoryPropertyTypeID propertyTypeID, IRepositoryTypeManagerRO typeManager){
		// The type manager turns the reference's object type ID into the object type needed by the
		// ID-defining reference.
		this(typeManager.getObjectType(objectReference.getObjectTypeID()), objectReference.getObjectID(), propertyTypeID);
	}
	
	public RepositoryPropertyReferenceWithIDDefiningObjectTypeID(
			IRepositoryObjectType objectType,
			IRepositoryPropertySetSample objectID,
			IRepositoryPropertyTypeID propertyTypeID) {
		super(new RepositoryObjectReferenceWithIDDefiningObjectTypeID(objectType, objectID), propertyTypeID);
	}

	/**
	 * Reaches the owning object through the property's attribute set; EXNotReproducibleSnapshot
	 * raised on the way propagates.
	 */
	public RepositoryPropertyReferenceWithIDDefiningObjectTypeID(IRepositoryProperty property) throws EXNotReproducibleSnapshot {
		super(new RepositoryObjectReferenceWithIDDefiningObjectTypeID(property.getAttributeSet().getObject()),
				property.getPropertyType().getRepositoryPropertyTypeID());
	}

	@Override
	public RepositoryObjectReferenceWithIDDefiningObjectTypeID getObjectReference() {
		// The cast holds because each constructor hands the superclass a
		// RepositoryObjectReferenceWithIDDefiningObjectTypeID.
		return (RepositoryObjectReferenceWithIDDefiningObjectTypeID) super.getObjectReference();
	}
	
}

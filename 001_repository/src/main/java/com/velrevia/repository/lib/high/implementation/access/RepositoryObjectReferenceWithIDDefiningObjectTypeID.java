/*
 * Object reference that always stores the type ID of the object's ID-defining super type instead
 * of the object's own type ID, in each of its three constructors. References to subtypes that
 * share that super type then carry the same type ID.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public class RepositoryObjectReferenceWithIDDefiningObjectTypeID extends RepositoryObjectReference {

	public RepositoryObjectReferenceWithIDDefiningObjectTypeID(IRepositoryObjectReference objectReference, IRepositoryTypeManagerRO typeManager) {
		// Resolves the reference's type through typeManager, then delegates to the type-based
		// constructor. The object ID is carried over unchanged.
		this(typeManager.getObjectType(objectReference.getObjectTypeID()), objectReference.getObjectID());
	}

	public RepositoryObjectReferenceWithIDDefiningObjectTypeID(IRepositoryObjectType objectType, IRepositoryPropertySetSample objectID) {
		super(
			objectType.getIDDefiningSuperType().getRepositoryObjectTypeID(),
			objectID);
	}

	/**
	 * Reads the ID attribute set through the object's actual type, but stores the type ID of that
	 * type's ID-defining super type. Any EXNotReproducibleSnapshot propagates.
	 */
	public RepositoryObjectReferenceWithIDDefiningObjectTypeID(IRepositoryObject object) throws EXNotReproducibleSnapshot {
		super(
			object.getObjectType().getIDDefiningSuperType().getRepositoryObjectTypeID(),
			object.getAttributeSet(object.getObjectType().getIDAttributeSetType()).sample());
	}

}

/*
 * Category reference whose object reference is always a
 * RepositoryObjectReferenceWithIDDefiningObjectTypeID: the three reference-based constructors
 * chain down to the one that builds such a reference from an object type and object ID, and the
 * object constructor builds one from the live object. The overriding getObjectReference narrows
 * the return type by casting the stored reference.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategoryReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public class RepositoryObjectTypeCategoryReferenceWithIDDefiningObjectTypeID extends
		RepositoryObjectTypeCategoryReference {

	public RepositoryObjectTypeCategoryReferenceWithIDDefiningObjectTypeID(IRepositoryObjectTypeCategoryReference objectTypeCategoryReference, IRepositoryTypeManagerRO typeManager){
		this(objectTypeCategoryReference.getObjectReference(), typeManager);
	}
	
	public RepositoryObjectTypeCategoryReferenceWithIDDefiningObjectTypeID(IRepositoryObjectReference objectReference, IRepositoryTypeManagerRO typeManager){
		// The type manager resolves the object type from the reference's type ID; only that type
		// and the object ID are kept, not the original reference instance.
		this(typeManager.getObjectType(objectReference.getObjectTypeID()), objectReference.getObjectID());
	}

	public RepositoryObjectTypeCategoryReferenceWithIDDefiningObjectTypeID(
			IRepositoryObjectType objectType,
			IRepositoryPropertySetSample objectID) {
		super(new RepositoryObjectReferenceWithIDDefiningObjectTypeID(objectType, objectID));
	}
	
	public RepositoryObjectTypeCategoryReferenceWithIDDefiningObjectTypeID(IRepositoryObject object) throws EXNotReproducibleSnapshot {
		super(new RepositoryObjectReferenceWithIDDefiningObjectTypeID(object));
	}

	@Override
	public RepositoryObjectReferenceWithIDDefiningObjectTypeID getObjectReference() {
		// The cast succeeds because every constructor passes a
		// RepositoryObjectReferenceWithIDDefiningObjectTypeID to the superclass.
		return (RepositoryObjectReferenceWithIDDefiningObjectTypeID) super.getObjectReference();
	}
	
}

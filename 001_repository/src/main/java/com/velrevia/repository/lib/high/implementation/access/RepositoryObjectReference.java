/*
 * Refers to a repository object by its object type ID and a sample of its ID attribute set. It can
 * be built from both values or read from a live object. The static method creates a hasher that
 * treats two references as equal when their ID samples match and their types resolve to the same
 * ID-defining super type, which a type manager looks up on each comparison.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public class RepositoryObjectReference implements IRepositoryObjectReference {

	private final IRepositoryObjectTypeID objectTypeID;
	private final IRepositoryPropertySetSample objectID;

	/**
	 * Both arguments must be non-null. The checks happen before any field is set.
	 */
	public RepositoryObjectReference(IRepositoryObjectTypeID repositoryObjectTypeID, IRepositoryPropertySetSample repositoryObjectID) {
		Assert.checkArgumentBeeingNotNull(repositoryObjectTypeID);
		Assert.checkArgumentBeeingNotNull(repositoryObjectID);
		this.objectID = repositoryObjectID;
		this.objectTypeID = repositoryObjectTypeID;
	}

	/**
	 * Reads the type ID and the ID attribute set type from the object's type, then stores a sample
	 * of that attribute set as the object ID. Unlike the other constructor, this one does not
	 * check for null.
	 */
	public RepositoryObjectReference(IRepositoryObject object) throws EXNotReproducibleSnapshot {
		this.objectTypeID = object.getObjectType().getRepositoryObjectTypeID();

		IRepositoryAttributeSetType idASType = object.getObjectType().getIDAttributeSetType();
		this.objectID = object.getAttributeSet(idASType).sample();
	}

	@Override
	public IRepositoryObjectTypeID getObjectTypeID() {
		return this.objectTypeID;
	}

	@Override
	public IRepositoryPropertySetSample getObjectID() {
		return this.objectID;
	}
	
	/**
	 * The returned hasher keeps a reference to typeManager and calls it in every isEqual. Any type
	 * ID it is given must therefore be registered there.
	 */
	public static IHasher_<IRepositoryObjectReference> get_REFERENCING_EQUAL_OBJECTS_HASHER(final IRepositoryTypeManagerRO typeManager) {
		IHasher_<IRepositoryObjectReference> referencingEqualObjectsHasher = IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER;
		
		// references are equal if their IDs are equal and their types share the same ID defining super type
		referencingEqualObjectsHasher = new IHasher_<IRepositoryObjectReference>()
		{
			public boolean isEqual(IRepositoryObjectReference iRepositoryObjectReference1, IRepositoryObjectReference iRepositoryObjectReference2) {
				// The same reference is equal to itself, so the sample comparison and the type
				// lookups are skipped.
				if (iRepositoryObjectReference1 == iRepositoryObjectReference2)
				{
					return true;
				}
				{
					IRepositoryPropertySetSample idASSample1 = iRepositoryObjectReference1.getObjectID();
					IRepositoryPropertySetSample idASSample2 = iRepositoryObjectReference2.getObjectID();
					// The ID samples are compared first, because this needs no type lookup. Most
					// unequal pairs are rejected here.
					IHasher_<IRepositoryPropertySetSample> attributeSetSampleHasher = IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER;
					if (!attributeSetSampleHasher.isEqual(idASSample1, idASSample2))
					{
						return false;
					}
				}
				// Each type is resolved to its ID-defining super type before the comparison. Two
				// different subtypes that share that super type therefore compare equal.
				IRepositoryObjectType objectType1 = typeManager.getObjectType(iRepositoryObjectReference1.getObjectTypeID());
				IRepositoryObjectType objectType2 = typeManager.getObjectType(iRepositoryObjectReference2.getObjectTypeID());
				IHasher_<IRepositoryObjectTypeID> objectTypeIDHasher = IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER;
				if (!objectTypeIDHasher.isEqual(objectType1.getIDDefiningSuperType().getRepositoryObjectTypeID(), objectType2.getIDDefiningSuperType().getRepositoryObjectTypeID()))
				{
					return false;
				}
				return true;
			}
			
			
			// The hash uses only the ID sample. This matches isEqual, since equal references
			// always have equal samples under the same sample hasher. Example: equal samples with
			// different ID-defining super types hash the same but compare unequal.
			public int getHashCode(IRepositoryObjectReference iRepositoryObjectReference) {
				return IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(iRepositoryObjectReference.getObjectID()); 
			}
		};
		return referencingEqualObjectsHasher;
	}	
	
}

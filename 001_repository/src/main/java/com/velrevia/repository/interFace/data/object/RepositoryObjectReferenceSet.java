/*
 * Records object IDs grouped by the ID-defining super type of the object type passed in, so add
 * and contains agree on membership for any subtype that shares that super type. The outer map
 * compares types by identity, and each inner set compares IDs with
 * REPRESENTS_EQUAL_PROPERTY_SETS_HASHER, so two distinct samples holding equal property sets count
 * as one entry.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public class RepositoryObjectReferenceSet {

	/**
	 * One ID set per ID-defining type, keyed by object identity; a set is created only when the
	 * first ID for its type is added.
	 */
	private final IMapRW_<IRepositoryObjectType, ISetRW_<IRepositoryPropertySetSample>> idDefiningObjectType_2_objectIDs;

	public RepositoryObjectReferenceSet() {
		this.idDefiningObjectType_2_objectIDs = new HashMap_<IRepositoryObjectType, ISetRW_<IRepositoryPropertySetSample>>(
				IHasher_.OBJECT_IDENTITY_HASHER);
	}

	public void add(final IRepositoryObjectType referencableObjectType, final IRepositoryPropertySetSample objectID) {
		// Subtypes are folded onto their ID-defining super type, so IDs added through one subtype
		// are found through any sibling with the same super type.
		final IRepositoryObjectType idDefiningObjectType = referencableObjectType.getIDDefiningSuperType();

		ISetRW_<IRepositoryPropertySetSample> objectIDs = this.idDefiningObjectType_2_objectIDs.getByKey(idDefiningObjectType);
		// First ID for this super type: create and register its set before adding.
		if (objectIDs == null) {
			objectIDs = new HashSet_<IRepositoryPropertySetSample>(IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER);
			this.idDefiningObjectType_2_objectIDs.put(idDefiningObjectType, objectIDs);
		}

		objectIDs.add(objectID);
	}

	public boolean contains(final IRepositoryObjectType referencableObjectType, final IRepositoryPropertySetSample objectID) {
		final IRepositoryObjectType idDefiningObjectType = referencableObjectType.getIDDefiningSuperType();

		// Lookup only: an unknown type returns false without creating an empty set.
		final ISetRW_<IRepositoryPropertySetSample> objectIDs = this.idDefiningObjectType_2_objectIDs.getByKey(idDefiningObjectType);
		if (objectIDs == null) {
			return false;
		} else {
			return objectIDs.contains(objectID);
		}
	}
}

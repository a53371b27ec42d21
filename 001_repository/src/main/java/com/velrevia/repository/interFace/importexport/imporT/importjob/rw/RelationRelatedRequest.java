/*
 * Request value that maps each relation contribution role to the repository object meant to fill
 * it, as passed to addRelationCreationRequest. Entries are added one at a time through
 * addRelatedObject or taken from a map given at construction. Equality and hash code depend only
 * on those entries, so requests built in different orders compare equal.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IRelationRelatedRequestRO;

public class RelationRelatedRequest implements IRelationRelatedRequestRO {

	/**
	 * Keys are compared through IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER rather than plain
	 * equals. getRelatedObjects hands out this same map, so later calls to addRelatedObject show
	 * up to anyone already holding it.
	 */
	private final IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryObjectReference> relatedObjects;

	public RelationRelatedRequest() {
		relatedObjects = new HashMap_<>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public RelationRelatedRequest(final IMap_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryObjectReference> relatedObjects) {
		// The given map is passed to HashMap_ as a raw ICollection_ together with the role-ID
		// hasher; the raw cast is what the suppressed unchecked and rawtypes warnings cover.
		this.relatedObjects = new HashMap_((ICollection_) relatedObjects, IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
	}

	@Override
	public IMap_<IRepositoryRelationContributionRoleID, IRepositoryObjectReference> getRelatedObjects() {
		return relatedObjects;
	}

	public void addRelatedObject(final IRepositoryRelationContributionRoleID contributionRoleID,
			final IRepositoryObjectReference relatedObjectReference) {
		relatedObjects.put(contributionRoleID, relatedObjectReference);
	}

	@Override
	public boolean equals(final Object obj) {
		// Accepts any IRelationRelatedRequestRO, not only this class, so requests from other
		// implementations can compare equal.
		if (!(obj instanceof IRelationRelatedRequestRO)) {
			return false;
		}
		final IRelationRelatedRequestRO otherRequest = (IRelationRelatedRequestRO) obj;

		// Comparing key sets first rejects requests that cover different roles or a different
		// number of roles, so the loop below only has to check values.
		if (!otherRequest.getRelatedObjects().keySet().equals(getRelatedObjects().keySet())) {
			return false;
		}

		for (final IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryObjectReference> entry : getRelatedObjects().asJavaSet()) {
			// A value that is missing or null on the other side, or that is not equal by equals,
			// makes the requests unequal.
			if (otherRequest.getRelatedObjects().getByKey(entry.getKey()) == null
					|| !otherRequest.getRelatedObjects().getByKey(entry.getKey()).equals(entry.getValue())) {
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		int hashCode = 0;
		for (final IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryObjectReference> entry : getRelatedObjects().asJavaSet()) {
			// XOR does not depend on order, so the map's iteration order cannot change the result.
			// For example, one entry with key hash 6 and value hash 3 gives 6 ^ 3 = 5, and an
			// empty request hashes to 0.
			hashCode ^= IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER.getHashCode(entry.getKey());
			hashCode ^= IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER.getHashCode(entry.getValue());
		}
		return hashCode;
	}
}

/*
 * Composite map key of a relation type ID and a contribution role ID, used by ContextObject to
 * index cross-link contribution types. Equality and hash code both defer to the ID types' hashers
 * rather than the IDs' own equals, which keeps the two methods consistent.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

class CrossLinkRelationContributionTypeKey {

	private final IRepositoryRelationTypeID relationTypeID;
	private final IRepositoryRelationContributionRoleID relationContributionRoleID;

	public CrossLinkRelationContributionTypeKey(final IRepositoryRelationTypeID relationTypeID, final IRepositoryRelationContributionRoleID relationContributionRoleID) {
		this.relationTypeID = relationTypeID;
		this.relationContributionRoleID = relationContributionRoleID;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof CrossLinkRelationContributionTypeKey) {
			// Both parts must match under their hashers. A key of any other class, or null, is
			// never equal.
			if(IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.isEqual(relationTypeID, ((CrossLinkRelationContributionTypeKey)obj).relationTypeID)) {
				if(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER.isEqual(relationContributionRoleID, ((CrossLinkRelationContributionTypeKey)obj).relationContributionRoleID)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		// XOR of the two part hashes. Keys equal in both parts hash the same, as HashMap lookups
		// need; different keys may still share a hash, which only costs lookup speed.
		return (IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.getHashCode(relationTypeID) ^ IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER.getHashCode(relationContributionRoleID));

	}

}

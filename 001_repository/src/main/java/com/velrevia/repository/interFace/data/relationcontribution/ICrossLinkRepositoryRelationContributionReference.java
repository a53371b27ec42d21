/*
 * Reference that identifies one contribution to a cross-link relation by the pair of a relation
 * reference and a role ID. The shared hasher treats two references as equal only when both parts
 * match under their own hashers. It derives the hash from the same two parts, so it fits
 * collections that take an IHasher_.
 */
package com.velrevia.repository.interFace.data.relationcontribution;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.IRepositoryReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public interface ICrossLinkRepositoryRelationContributionReference extends IRepositoryReference {

	public IHasher_<ICrossLinkRepositoryRelationContributionReference> REPRESENTS_EQUAL_RELATIONCONTRIBUTIONS_HASHER = new IHasher_<ICrossLinkRepositoryRelationContributionReference>() {

		public boolean isEqual(final ICrossLinkRepositoryRelationContributionReference element1, final ICrossLinkRepositoryRelationContributionReference element2) {
			
			// The relation is compared first, and a mismatch returns false without comparing
			// roles. Neither element may be null, since both are dereferenced.
			if (!com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference.REFERENCING_EQUAL_RELATIONS_HASHER.isEqual(element1.getRelationReference(), element2.getRelationReference())) {
				return false;
			}

			if (!com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER.isEqual(element1.getRelationContributionRoleID(), element2.getRelationContributionRoleID())) {
				return false;
			}
			
			return true;
		}

		public int getHashCode(final ICrossLinkRepositoryRelationContributionReference element) {
			int hash = 0;
			
			hash = com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference.REFERENCING_EQUAL_RELATIONS_HASHER.getHashCode(element.getRelationReference());
			// XOR of the two part hashes. Equal references therefore give equal hashes, provided
			// each part hasher agrees with its own isEqual.
			hash ^= com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER.getHashCode(element.getRelationContributionRoleID()); 
			
			return hash;
		}
	};
	
	public ICrossLinkRepositoryRelationReference getRelationReference();
	
	public IRepositoryRelationContributionRoleID getRelationContributionRoleID();
}

/*
 * Declares the role one object type plays in a relation type, with its cardinality and whether it
 * is concrete. A shared hasher decides when two contribution types count as the same: the pair of
 * the owning relation type's ID and the role ID.
 */
package com.velrevia.repository.interFace.registration.type.relationcontribution;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relation.IAbstractRepositoryRelationType;

public interface IAbstractRepositoryRelationContributionType extends IRepositoryDeclarationItem {

	final static IHasher_<IAbstractRepositoryRelationContributionType> IS_EQUAL_IRELATION_CONTRIBUTION_HASHER = new IHasher_<IAbstractRepositoryRelationContributionType>() {

		@Override
		public boolean isEqual(IAbstractRepositoryRelationContributionType iRepositoryRelationContributionType1, IAbstractRepositoryRelationContributionType iRepositoryRelationContributionType2) {

			// Both arguments and their related relation types must be non-null, otherwise these
			// calls throw a NullPointerException.
			IRepositoryRelationTypeID relationTypeID1 = iRepositoryRelationContributionType1.getRelatedRelationType().getRepositoryRelationTypeID();
			IRepositoryRelationContributionRoleID roleID1 = iRepositoryRelationContributionType1.getRepositoryRelationContributionRoleID();
			IRepositoryRelationTypeID relationTypeID2 = iRepositoryRelationContributionType2.getRelatedRelationType().getRepositoryRelationTypeID();
			IRepositoryRelationContributionRoleID roleID2 = iRepositoryRelationContributionType2.getRepositoryRelationContributionRoleID();

			// Both comparisons use the item type ID hasher, so two distinct contribution objects
			// with matching relation type ID and role ID are equal.
			if (IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(relationTypeID1, relationTypeID2) && IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(roleID1, roleID2)) {
				return true;
			}
			return false;
		}

		@Override
		public int getHashCode(IAbstractRepositoryRelationContributionType iRepositoryRelationContributionType) {

			IRepositoryRelationTypeID relationTypeID = iRepositoryRelationContributionType.getRelatedRelationType().getRepositoryRelationTypeID();
			IRepositoryRelationContributionRoleID roleID = iRepositoryRelationContributionType.getRepositoryRelationContributionRoleID();

			// XOR of the two hash codes, e.g. 6 ^ 3 gives 5. Swapping which ID has which hash
			// gives the same result, and two equal hashes give 0.
			return relationTypeID.hashCode() ^ roleID.hashCode();
		}

	};

	/**
	 * Identity in the hasher above comes from the relation type ID and the role ID, not from this
	 * declaration item ID.
	 */
	@Deprecated
	@Override
	IRepositoryDeclarationItemID getRepositoryDeclarationItemID();
	IRepositoryRelationContributionRoleID getRepositoryRelationContributionRoleID();

	IAbstractRepositoryRelationType getRelatedRelationType();
	IRepositoryObjectType getRelatedObjectType();
	RepositoryRelationContributionTypeCardinality getCardinality();
	boolean isConcreteType();
}

/*
 * Identifies a relation contribution role as a repository declaration item and provides a hasher
 * for role IDs.
 */
package com.velrevia.repository.interFace.declaration.type.relationcontribution;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;

public interface IRepositoryRelationContributionRoleID  extends IRepositoryDeclarationItemID {
	/**
	 * Equality and hash codes come from the item type ID hasher, so two role IDs match exactly
	 * when that hasher treats them as equal item type IDs.
	 */
	IHasher_<IRepositoryRelationContributionRoleID> IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER = new IHasher_<IRepositoryRelationContributionRoleID>() {
		@Override
		public boolean isEqual(IRepositoryRelationContributionRoleID o1, IRepositoryRelationContributionRoleID o2) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(o1, o2);
		}

		@Override
		public int getHashCode(IRepositoryRelationContributionRoleID object) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.getHashCode(object);
		}
	};
}

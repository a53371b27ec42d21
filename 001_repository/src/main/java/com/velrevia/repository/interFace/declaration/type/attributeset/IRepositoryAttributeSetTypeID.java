/*
 * Identifies attribute set types and supplies a hasher that compares and hashes them purely as
 * item type IDs.
 */
package com.velrevia.repository.interFace.declaration.type.attributeset;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;

public interface IRepositoryAttributeSetTypeID extends IRepositoryDeclarationItemID {
	
	/**
	 * Both methods delegate to IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER, so two attribute set IDs
	 * are equal and hash alike exactly when that generic item type ID hasher says so.
	 */
	final static IHasher_<IRepositoryAttributeSetTypeID> IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER =  new IHasher_<IRepositoryAttributeSetTypeID>() {

		public boolean isEqual(IRepositoryAttributeSetTypeID attributeSetTypeID_1, IRepositoryAttributeSetTypeID attributeSetTypeID_2) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(attributeSetTypeID_1, attributeSetTypeID_2);
		}

		public int getHashCode(IRepositoryAttributeSetTypeID attributeSetTypeID) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.getHashCode(attributeSetTypeID);
		}
	};

}

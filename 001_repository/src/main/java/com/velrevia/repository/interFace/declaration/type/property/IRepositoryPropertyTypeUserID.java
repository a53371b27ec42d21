/*
 * A declaration item id holding a property type's user id, with its own hasher for hash-based
 * collections.
 */
package com.velrevia.repository.interFace.declaration.type.property;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;

public interface IRepositoryPropertyTypeUserID extends
		IRepositoryDeclarationItemID {
	/**
	 * As with the property-type id hasher, both methods defer to IItemTypeID's hasher, so user ids
	 * compare and hash as item-type ids do.
	 */
	public static final IHasher_<IRepositoryPropertyTypeUserID> IS_EQUAL_PROPERTY_TYPE_USER_ID_HASHER = new IHasher_<IRepositoryPropertyTypeUserID>() {
		public boolean isEqual(IRepositoryPropertyTypeUserID object01, IRepositoryPropertyTypeUserID object02) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(object01, object02);
		}
		
		public int getHashCode(IRepositoryPropertyTypeUserID object) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.getHashCode(object);
		}
		 
	};
}

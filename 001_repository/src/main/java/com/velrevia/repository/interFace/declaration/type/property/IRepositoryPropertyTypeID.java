/*
 * Identifies a property type as a declaration item id and carries a hasher that compares and
 * hashes through IItemTypeID's hasher.
 */
package com.velrevia.repository.interFace.declaration.type.property;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;

public interface IRepositoryPropertyTypeID extends
		IRepositoryDeclarationItemID {
	/**
	 * Delegating both methods to the same hasher keeps isEqual and getHashCode in step for
	 * property-type ids in hash-based collections.
	 */
	public static final IHasher_<IRepositoryPropertyTypeID> IS_EQUAL_PROPERTY_TYPE_ID_HASHER = new IHasher_<IRepositoryPropertyTypeID>() {
		public boolean isEqual(IRepositoryPropertyTypeID object01, IRepositoryPropertyTypeID object02) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(object01, object02);
		}
		
		public int getHashCode(IRepositoryPropertyTypeID object) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.getHashCode(object);
		}
		 
	};
}

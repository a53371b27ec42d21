/*
 * Identifies a repository object type as an item-type id and adds a hasher for use in hash-based
 * collections.
 */
package com.velrevia.repository.interFace.declaration.type.object;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.item.IRepositoryItemTypeID;

public interface IRepositoryObjectTypeID extends IRepositoryItemTypeID {
	
	/**
	 * Both methods delegate to IItemTypeID's hasher, so object-type ids compare and hash exactly
	 * as item-type ids do.
	 */
	public static final IHasher_<IRepositoryObjectTypeID> IS_EQUAL_OBJECT_TYPE_ID_HASHER = new IHasher_<IRepositoryObjectTypeID>() {
		public boolean isEqual(IRepositoryObjectTypeID object01, IRepositoryObjectTypeID object02) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(object01, object02);
		}
		
		public int getHashCode(IRepositoryObjectTypeID object) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.getHashCode(object);
		}
		 
	};
}

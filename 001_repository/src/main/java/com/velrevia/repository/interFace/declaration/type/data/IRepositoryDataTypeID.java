/*
 * Identifies repository data types and provides a hasher that treats them as generic item type
 * IDs.
 */
package com.velrevia.repository.interFace.declaration.type.data;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;

public interface IRepositoryDataTypeID extends IRepositoryDeclarationItemID{
	
	/**
	 * Equality and hash codes come straight from IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER, so data
	 * type IDs match under the same rule as any item type ID.
	 */
	final static IHasher_<IRepositoryDataTypeID> IS_EQUAL_DATA_TYPE_ID_HASHER =  new IHasher_<IRepositoryDataTypeID>() {

		public boolean isEqual(IRepositoryDataTypeID dataTypeID_1, IRepositoryDataTypeID dataTypeID_2) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(dataTypeID_1, dataTypeID_2);
		}

		public int getHashCode(IRepositoryDataTypeID dataTypeID) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.getHashCode(dataTypeID);
		}
	};
	
}

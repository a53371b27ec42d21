/*
 * Identifies object type categories and supplies a hasher for them that handles null before
 * delegating to the item type ID hasher.
 */
package com.velrevia.repository.interFace.declaration.type.data;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.item.IRepositoryItemTypeID;

public interface IRepositoryObjectTypeCategoryID extends IRepositoryItemTypeID {
	
	final static IHasher_<IRepositoryObjectTypeCategoryID> IS_EQUAL_OBJECT_TYPE_CATEGORY_ID_HASHER =  new IHasher_<IRepositoryObjectTypeCategoryID>() {

		public boolean isEqual(IRepositoryObjectTypeCategoryID objectTypeCategoryID_1, IRepositoryObjectTypeCategoryID objectTypeCategoryID_2) {
			// Two nulls are equal, a null and a non-null never are, and two non-null IDs are
			// compared by the item type ID hasher.
			if((objectTypeCategoryID_1== null && objectTypeCategoryID_2== null) || (objectTypeCategoryID_1!= null && objectTypeCategoryID_2!= null && IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(objectTypeCategoryID_1, objectTypeCategoryID_2))) {
				return true;
			}
			return false;
 		}

		public int getHashCode(IRepositoryObjectTypeCategoryID objectTypeCategoryID) {
			// A null category hashes to 0, consistent with all nulls being equal.
			return objectTypeCategoryID!= null?IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.getHashCode(objectTypeCategoryID):0;
		}
	};
	
}

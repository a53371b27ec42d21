/*
 * Marks an item type ID as a relation type ID and supplies two hashers for it, both delegating to
 * the item type ID hasher, so relation type IDs compare and hash as item type IDs do.
 */
package com.velrevia.repository.interFace.declaration.type.relation;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.item.IRepositoryItemTypeID;

public interface IRepositoryRelationTypeID extends IRepositoryItemTypeID {
	
	IHasher_<IRepositoryRelationTypeID> IS_EQUAL_RELATION_TYPE_ID_HASHER = new IHasher_<IRepositoryRelationTypeID>() {
		@Override
		public boolean isEqual(IRepositoryRelationTypeID o1, IRepositoryRelationTypeID o2) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(o1, o2);
		}
		
		@Override
		public int getHashCode(IRepositoryRelationTypeID object) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.getHashCode(object);
		}
	};

	/**
	 * Untyped variant for collections keyed by Object; it casts both arguments, so an object of
	 * another type throws ClassCastException.
	 */
	IHasher_<Object> IS_EQUAL_RELATION_TYPE_ID_AS_JAVA_OBJECT_HASHER = new IHasher_<Object>() {
		@Override
		public boolean isEqual(Object o1, Object o2) {
			return IS_EQUAL_RELATION_TYPE_ID_HASHER.isEqual((IRepositoryRelationTypeID) o1, (IRepositoryRelationTypeID) o2);
		}
		
		@Override
		public int getHashCode(Object object) {
			return IS_EQUAL_RELATION_TYPE_ID_HASHER.getHashCode((IRepositoryRelationTypeID)object);
		}
	};

}

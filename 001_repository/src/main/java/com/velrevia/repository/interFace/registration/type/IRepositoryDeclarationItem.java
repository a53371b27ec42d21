/*
 * Declares items identified by a declaration item ID and tied to a read-only type manager, with a
 * shared hasher that compares and hashes them by that ID alone.
 */
package com.velrevia.repository.interFace.registration.type;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.declaration.data.item.IItem;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.data.item.IItemUID;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;

public interface IRepositoryDeclarationItem extends IItem {
	/**
	 * Two items are equal when their declaration item IDs are equal under the item type ID hasher,
	 * and the hash code comes from the same ID, so equal items always hash alike.
	 */
	public static final IHasher_<IRepositoryDeclarationItem> EQUAL_ID_HASHER = new IHasher_<IRepositoryDeclarationItem>(){

		@Override
		public boolean isEqual(IRepositoryDeclarationItem declarationItem1,IRepositoryDeclarationItem declarationItem2) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(declarationItem1.getRepositoryDeclarationItemID() , declarationItem2.getRepositoryDeclarationItemID());
		}

		@Override
		public int getHashCode(IRepositoryDeclarationItem object) {
			return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.getHashCode(object.getRepositoryDeclarationItemID());
		}
	
	};
	
	@Override
	@Deprecated
	public IItemUID getItemUID();
	public IRepositoryDeclarationItemID getRepositoryDeclarationItemID();
	public IRepositoryTypeManagerRO getRepositoryTypeManagerRO();
}

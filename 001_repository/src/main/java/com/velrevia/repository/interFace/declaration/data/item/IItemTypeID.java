/*
 * Declares an item type ID as both a key and an item unique ID. Its hasher treats two type IDs as
 * equal when they are the same instance or their canonical strings match.
 */
package com.velrevia.repository.interFace.declaration.data.item;

import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.lib.high.declaration.data.item.ItemTypeID;

public interface IItemTypeID extends IKey, IItemUID {
	
	/**
	 * A Hasher that compares the canonical Strings of instances of ItemTypeIDs.
	 */
	final IHasher_<IItemTypeID> IS_EQUAL_ITEM_TYPE_ID_HASHER = new IHasher_<IItemTypeID>() {
		@Override
		public boolean isEqual(final IItemTypeID ID1, final IItemTypeID ID2) {
			if (ID1 == ID2) {
				return true;
			} else {
				return ID1.toCanonicalString().equals(ID2.toCanonicalString());
			}
		}

		@Override
		public int getHashCode(final IItemTypeID ID) {
			// ItemTypeID instances supply their own hash through hashCodeOfCanonicalString; any
			// other implementation hashes its canonical string on each call.
			if (ID instanceof ItemTypeID) {
				final ItemTypeID itemTypeID = (ItemTypeID) ID;
				return itemTypeID.hashCodeOfCanonicalString();
			} else {
				return ID.toCanonicalString().hashCode();
			}
		}
	};
}

/*
 * Treats a file ID as an item type ID and provides a hasher that passes both equality and hashing
 * to the item type ID hasher, so file IDs compare and hash exactly as item type IDs do.
 */
package com.velrevia.repository.interFace.data.file;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.item.IRepositoryItemTypeID;

public interface IRepositoryFileID extends IRepositoryItemTypeID {

    public final static IHasher_<IRepositoryFileID> IS_EQUAL_FILE_ID_HASHER = new IHasher_<IRepositoryFileID>() {

        @Override
        public boolean isEqual(IRepositoryFileID id1, IRepositoryFileID id2) {
            return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(id1, id2);
        }

        @Override
        public int getHashCode(IRepositoryFileID id) {
            return IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.getHashCode(id);
        }
    };

}

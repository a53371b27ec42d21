/*
 * Declares a repository data item that exposes its item type, with the inherited getType getter
 * re-declared as deprecated in favour of getItemType.
 */
package com.velrevia.repository.interFace.data.item;

import com.velrevia.repository.interFace.data.IRepositoryDataItem;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.item.IRepositoryItemType;

public interface IRepositoryItem extends IRepositoryDataItem {

    /**
     * @deprecated Replaced by {@link #getItemType()}.
     */
    @Override
    @Deprecated
    public IRepositoryDeclarationItem getType();
    public IRepositoryItemType getItemType();
}

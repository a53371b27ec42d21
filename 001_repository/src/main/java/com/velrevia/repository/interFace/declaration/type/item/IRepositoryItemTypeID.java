/*
 * Marks declaration item IDs that identify item types; adds no members.
 */
package com.velrevia.repository.interFace.declaration.type.item;

import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;

public interface IRepositoryItemTypeID extends IRepositoryDeclarationItemID {

}

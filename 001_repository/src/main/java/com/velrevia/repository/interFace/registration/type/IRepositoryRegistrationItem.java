/*
 * Declares an item that exposes the ID of a repository declaration item, in addition to what IItem
 * provides.
 */
package com.velrevia.repository.interFace.registration.type;

import com.velrevia.repository.interFace.declaration.data.item.IItem;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;

public interface IRepositoryRegistrationItem extends IItem {
	public IRepositoryDeclarationItemID getRepositoryDeclarationItemID();
}

/*
 * Declaration item for an item type, giving its typed ID, the module type it returns from
 * getModuleType, and two flags: one tells whether the type can be instantiated, the other whether
 * other types may derive from it.
 */
package com.velrevia.repository.interFace.registration.type.item;

import com.velrevia.repository.interFace.declaration.type.item.IRepositoryItemTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;

public interface IRepositoryItemType extends IRepositoryDeclarationItem {

	public IRepositoryItemTypeID getRepositoryItemTypeID();

	public IRepositoryModuleType getModuleType();

	public boolean canBeInstanciated();

	public boolean canBeDerivedFrom();
}

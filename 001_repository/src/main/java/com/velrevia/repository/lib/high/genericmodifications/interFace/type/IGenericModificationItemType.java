/*
 * Common contract for item-level wrappers, so object and relation types share a typed item-type
 * getter.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.type;

import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.item.IRepositoryItemType;

/**
 * Deprecates the general declaration accessor in favour of getRepositoryItemType.
 */
public interface IGenericModificationItemType extends IAbstractGenericModificationType{
	/**
	 * 
	 * @deprecated use  getRepositoryItemType()
	 */
	@Override
	@Deprecated
	IRepositoryDeclarationItem getRepositoryDeclarationItem();
	
	IRepositoryItemType getRepositoryItemType();
}

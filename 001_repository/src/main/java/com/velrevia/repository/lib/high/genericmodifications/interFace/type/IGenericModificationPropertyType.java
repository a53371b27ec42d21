/*
 * Wraps a repository property type for generic modification and supplies the default value for
 * that property.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.type;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

public interface IGenericModificationPropertyType extends IAbstractGenericModificationType {
	/**
	 * @deprecated use  getRepositoryPropertyType()
	 */
	@Override
	@Deprecated
	IRepositoryDeclarationItem getRepositoryDeclarationItem();
	
	IRepositoryPropertyType getRepositoryPropertyType();
	
	/**
	 * Returned as repository data.
	 */
	IRepositoryData getDefaultValue();
}

/*
 * Wraps a repository attribute set type for generic modification, tells whether its properties may
 * be changed generically, and hands out wrappers for its property types.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.type;

import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

public interface IGenericModificationAttributeSetType extends IAbstractGenericModificationType {
	/**
	 * @deprecated use  getRepositoryAttributeSetType()
	 */
	@Override
	@Deprecated
	IRepositoryDeclarationItem getRepositoryDeclarationItem();

	IRepositoryAttributeSetType getRepositoryAttributeSetType();

	boolean arePropertiesModifiableGenerically();
	
	/**
	 * Looks up the property-type wrapper that belongs to the given repository property type.
	 */
	IGenericModificationPropertyType getGenericModificationPropertyType(IRepositoryPropertyType type);
}

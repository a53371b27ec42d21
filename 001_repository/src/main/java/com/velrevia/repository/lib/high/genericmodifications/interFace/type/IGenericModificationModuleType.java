/*
 * Wraps a repository module type and serves as the lookup point for the object-type and cross-link
 * relation-type wrappers for that module.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.type;

import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;

public interface IGenericModificationModuleType extends IAbstractGenericModificationType {
	/**
	 * @deprecated use  getRepositoryModuleType()
	 */
	@Override
	@Deprecated
	IRepositoryDeclarationItem getRepositoryDeclarationItem();
	
	IRepositoryModuleType getRepositoryModuleType();
	
	/**
	 * Maps a repository object type to its wrapper.
	 */
	IGenericModificationObjectType getGenericModificationObjectType(IRepositoryObjectType objectType);
	
	/**
	 * Maps a cross-link relation type to its wrapper.
	 */
	IGenericModificationRelationType getGenericModificationRelationType(ICrossLinkRepositoryRelationType type);
}

/*
 * Wraps a cross-link relation type for generic modification, with one flag for whether links may
 * be created and deleted generically.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.type;

import com.velrevia.repository.interFace.registration.type.item.IRepositoryItemType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;

public interface IGenericModificationRelationType extends IGenericModificationItemType {
	/**
	 * 
	 * @deprecated use  getRepositoryRelationType()
	 */
	@Override
	@Deprecated
	IRepositoryItemType getRepositoryItemType();
	/**
	 * Typed getter that replaces the deprecated item-type accessor.
	 */
	ICrossLinkRepositoryRelationType getRepositoryRelationType();
	
	boolean isCreatableAndDeletableGenerically();
}

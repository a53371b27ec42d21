/*
 * Defines the declaration item that represents object type categories and is bound to the type
 * manager given at construction. It supplies two identifiers: an item type ID keyed on the single
 * segment "objecttypecategories", and a declaration item ID whose canonical string is a fixed
 * constant.
 */
package com.velrevia.repository.implementation.registration.type.data;

import com.velrevia.repository.implementation.registration.type.RepositoryDeclarationItem;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryObjectTypeCategoryMetaType;
import com.velrevia.repository.lib.high.declaration.type.RepositoryDeclarationItemTypeID;

public class RepositoryObjectTypeCategoryDeclarationItem extends RepositoryDeclarationItem implements IRepositoryObjectTypeCategoryMetaType {

	public RepositoryObjectTypeCategoryDeclarationItem(RepositoryTypeManager typeManager) {
		super(typeManager);
	}

	/**
	 * Builds a new ID object on every call, so two calls never return the same instance and
	 * callers cannot compare results by identity.
	 */
	public IItemTypeID getItemTypeID() {
		return new RepositoryDeclarationItemTypeID(new KeySegment("objecttypecategories")); //$NON-NLS-1$
	}

	@Override
	public IRepositoryDeclarationItemID getRepositoryDeclarationItemID() {
		// Anonymous ID that implements only toCanonicalString; each call creates a fresh instance
		// that carries the same constant string.
		return new IRepositoryDeclarationItemID() {

			@Override
			public String toCanonicalString() {
				return "com.velrevia.repository.objecttypecategory"; //$NON-NLS-1$
			}
		};
	}
}

/*
 * Base for declaration item IDs whose path starts from a namespace's key path; subclasses append
 * their own segments with addKey or addKeys before any read.
 */
package com.velrevia.repository.lib.high.declaration.type;

import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;
import com.velrevia.repository.lib.high.declaration.data.item.ItemTypeID;

public abstract class RepositoryDeclarationItemID extends ItemTypeID implements IRepositoryDeclarationItemID {


	protected RepositoryDeclarationItemID(final IDNameSpace idNameSpace) {
		super(idNameSpace);
	}
}

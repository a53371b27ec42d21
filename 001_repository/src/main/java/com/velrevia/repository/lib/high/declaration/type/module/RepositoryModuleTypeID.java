/*
 * Builds a module type ID from a namespace and two key segments added one after the other: first
 * the fixed "module" infix, then the caller's module type key.
 */
package com.velrevia.repository.lib.high.declaration.type.module;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;
import com.velrevia.repository.lib.high.declaration.type.RepositoryDeclarationItemID;

public final class RepositoryModuleTypeID extends
		RepositoryDeclarationItemID implements IRepositoryModuleTypeID {

	private static final KeySegment INFIX = new KeySegment("module");

	public RepositoryModuleTypeID(final IDNameSpace idNameSpace,
			final KeySegment moduleTypeKey) {
		super(idNameSpace);

		// The infix is added before the module key, so it precedes the key among the added
		// segments.
		addKey(INFIX);
		addKey(moduleTypeKey);
	}

}

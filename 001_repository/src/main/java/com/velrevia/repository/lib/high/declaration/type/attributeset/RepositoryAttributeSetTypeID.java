/*
 * Builds an attribute set type ID by passing the declaring item's ID, the fixed "attributeset"
 * infix and the caller's key to the RepositoryInheritanceDeclarationSubItemID constructor, adding
 * no state of its own.
 */
package com.velrevia.repository.lib.high.declaration.type.attributeset;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.lib.high.declaration.type.RepositoryInheritanceDeclarationItemID;
import com.velrevia.repository.lib.high.declaration.type.RepositoryInheritanceDeclarationSubItemID;

public final class RepositoryAttributeSetTypeID extends
		RepositoryInheritanceDeclarationSubItemID implements
		IRepositoryAttributeSetTypeID {

	/**
	 * This segment is shared by every instance, so all IDs built here carry the same infix between
	 * the declaring ID and the key.
	 */
	private static final KeySegment INFIX = new KeySegment("attributeset");

	public RepositoryAttributeSetTypeID(
			final RepositoryInheritanceDeclarationItemID declaringItemTypeID,
			final KeySegment attributeSetTypeKey) {
		super(declaringItemTypeID, INFIX, attributeSetTypeKey);
	}

}

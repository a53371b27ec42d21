/*
 * Declaration item type ID: the platform namespace's key path followed by one caller-supplied
 * segment, the type key.
 */
package com.velrevia.repository.lib.high.declaration.type;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.data.item.ItemTypeID;

public class RepositoryDeclarationItemTypeID extends ItemTypeID implements IARCWAYPlatformNameSpace {

	public RepositoryDeclarationItemTypeID(final KeySegment declarationItemTypeID) {
		super(VELREVIA_PLATFORM_NAMESPACE);
		this.addKey(declarationItemTypeID);
	}
}

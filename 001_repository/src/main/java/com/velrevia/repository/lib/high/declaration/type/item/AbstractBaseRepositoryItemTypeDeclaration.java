/*
 * Defines BASE_POSTFIX, the "base" key segment, for a class that implements
 * IRepositoryItemTypeDeclaration and IARCWAYPlatformNameSpace.
 */
package com.velrevia.repository.lib.high.declaration.type.item;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.item.IRepositoryItemTypeDeclaration;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;

public class AbstractBaseRepositoryItemTypeDeclaration implements IRepositoryItemTypeDeclaration,
		IARCWAYPlatformNameSpace {

	/**
	 * BaseRepositoryObjectTypeID uses this segment as the key of the base object type ID.
	 */
	public static final KeySegment BASE_POSTFIX = new KeySegment(
			"base");

	
}

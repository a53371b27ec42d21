/*
 * Holds the root relation type ID, which the parent-child and occurrence relation type IDs derive
 * from.
 */
package com.velrevia.repository.lib.high.declaration.type.relation;

import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;
import com.velrevia.repository.lib.high.declaration.type.item.AbstractBaseRepositoryItemTypeDeclaration;

public class BaseRepositoryRelationTypeID {
	
	/**
	 * Built with the package-private root constructor, which adds the shared base postfix right
	 * after the relation infix and names no super type.
	 */
	public final static RepositoryRelationTypeID RELATION_TYPE_ID = new RepositoryRelationTypeID(IARCWAYPlatformNameSpace.VELREVIA_PLATFORM_NAMESPACE, AbstractBaseRepositoryItemTypeDeclaration.BASE_POSTFIX);

}

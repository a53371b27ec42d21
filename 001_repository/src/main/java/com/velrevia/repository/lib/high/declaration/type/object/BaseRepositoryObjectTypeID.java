/*
 * Holds the shared ID of the base object type, built from the platform namespace constant and the
 * "base" key segment.
 */
package com.velrevia.repository.lib.high.declaration.type.object;

import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;
import com.velrevia.repository.lib.high.declaration.type.item.AbstractBaseRepositoryItemTypeDeclaration;

public class BaseRepositoryObjectTypeID {	
	
	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = new RepositoryObjectTypeID(IARCWAYPlatformNameSpace.VELREVIA_PLATFORM_NAMESPACE, AbstractBaseRepositoryItemTypeDeclaration.BASE_POSTFIX);

}

/*
 * Defines the parent-child relation type ID in the platform namespace. It is a subtype keyed
 * "parentchild" and derived from the base relation type ID.
 */
package com.velrevia.repository.lib.high.declaration.type.relation;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;

public class BaseParentChildRepositoryRelationTypeID {
	
	public final static KeySegment ID_POSTFIX = new KeySegment("parentchild");
	/**
	 * Package-private, so other relation IDs in this package can refer to the super type.
	 */
	static final RepositoryRelationTypeID SUPER_TYPE_ID = BaseRepositoryRelationTypeID.RELATION_TYPE_ID;	
	/**
	 * Depends on the two fields above being initialized first, which their textual order
	 * guarantees.
	 */
	public final static RepositoryRelationTypeID RELATION_TYPE_ID = SUPER_TYPE_ID.createSubTypeID(IARCWAYPlatformNameSpace.VELREVIA_PLATFORM_NAMESPACE, ID_POSTFIX);
	
}

/*
 * Identifies a full parent-child relation. It extends a child relation ID's postfix with the
 * "parent" infix and the parent object type, in the platform namespace.
 */
package com.velrevia.repository.lib.high.declaration.type.relation;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;

public final class ParentChildRepositoryRelationTypeID extends ObjectTypeRelatedRepositoryRelationTypeID implements IARCWAYPlatformNameSpace {
	
	private final static KeySegment INFIX = new KeySegment("parent");
	
	/**
	 * The child ID must already exist, because its stored postfix becomes the prefix of this ID's
	 * postfix.
	 */
	public ParentChildRepositoryRelationTypeID(ChildRepositoryRelationTypeID childRepositoryRelationTypeID, IRepositoryObjectTypeID parentObjectTypeID) {
		super(VELREVIA_PLATFORM_NAMESPACE, childRepositoryRelationTypeID, INFIX, parentObjectTypeID);
	}
}

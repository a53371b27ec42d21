/*
 * Identifies the child side of a parent-child relation for one object type. The key comes from the
 * parent-child relation type's inheritance path, the "child" infix and the child object type's
 * canonical string, all in the platform namespace.
 */
package com.velrevia.repository.lib.high.declaration.type.relation;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;

public final class ChildRepositoryRelationTypeID extends ObjectTypeRelatedRepositoryRelationTypeID implements IARCWAYPlatformNameSpace {
	
	private final static KeySegment INFIX = new KeySegment("child");
	
	/**
	 * ParentChildRepositoryRelationTypeID takes an instance of this class and extends its postfix
	 * with the parent object type.
	 */
	public ChildRepositoryRelationTypeID(IRepositoryObjectTypeID childObjectTypeID) {
		super(VELREVIA_PLATFORM_NAMESPACE, BaseParentChildRepositoryRelationTypeID.RELATION_TYPE_ID, INFIX, childObjectTypeID);		
	}

}

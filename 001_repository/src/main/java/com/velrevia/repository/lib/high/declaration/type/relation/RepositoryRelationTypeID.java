/*
 * Relation type ID with super-type inheritance. A package-private root constructor produces a base
 * ID keyed by the relation infix and a base postfix. The public constructor and createSubTypeID
 * derive subtypes by handing the super type and a key to the inheritance base class.
 * getSuperTypeRelationTypeID narrows the stored super type back to this class.
 */
package com.velrevia.repository.lib.high.declaration.type.relation;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;
import com.velrevia.repository.lib.high.declaration.type.RepositoryInheritanceDeclarationItemID;

public final class RepositoryRelationTypeID extends RepositoryInheritanceDeclarationItemID implements IRepositoryRelationTypeID {
		
	/**
	 * Package-private, and also added first by the object- and property-related relation IDs, so
	 * all relation type IDs share this leading segment.
	 */
	final static KeySegment INFIX = new KeySegment("relation");
	
	/**
	 * Used for the root ID in BaseRepositoryRelationTypeID; no super type is passed here.
	 */
	RepositoryRelationTypeID(IDNameSpace idNameSpace, KeySegment basePostfix) {
		super(idNameSpace, INFIX);
		addKey(basePostfix);
		
	}
	
	public RepositoryRelationTypeID(IDNameSpace idNameSpace, RepositoryRelationTypeID superTypeID, KeySegment relationTypeKey) {
		super(idNameSpace, INFIX, superTypeID, relationTypeKey);
	}
	
	/**
	 * Same as calling the public constructor with this as the super type.
	 */
	public final RepositoryRelationTypeID createSubTypeID(IDNameSpace idNameSpace, KeySegment relationTypeKey) {
		RepositoryRelationTypeID newObjectTypeID = new RepositoryRelationTypeID(idNameSpace, this, relationTypeKey);
		return newObjectTypeID;
	}
	
	public final RepositoryRelationTypeID getSuperTypeRelationTypeID() {
		// The cast holds for IDs made by the public constructor or createSubTypeID, since both
		// pass a RepositoryRelationTypeID as the super type.
		return (RepositoryRelationTypeID) super.getSuperTypeItemTypeID();
	}
	
	
	
	
}

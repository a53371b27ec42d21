/*
 * Builds relation type IDs that embed an object type. Each ID's key is the shared relation infix
 * followed by a postfix. The first constructor starts the postfix from a declaration item's
 * inheritance key path. The second starts it from the stored postfix of another instance, so IDs
 * can be chained. Both then append the infix and the segments of the related object type's
 * canonical string.
 */
package com.velrevia.repository.lib.high.declaration.type.relation;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.repository.interFace.declaration.data.key.KeyPath;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;
import com.velrevia.repository.lib.high.declaration.type.RepositoryDeclarationItemID;
import com.velrevia.repository.lib.high.declaration.type.RepositoryInheritanceDeclarationItemID;

class ObjectTypeRelatedRepositoryRelationTypeID extends RepositoryDeclarationItemID implements IRepositoryRelationTypeID {
		
	/**
	 * Kept so that the second constructor of a later instance can extend it; nothing else reads
	 * it.
	 */
	private final KeyPath postfix;
	
	public ObjectTypeRelatedRepositoryRelationTypeID(IDNameSpace idNameSpace, RepositoryInheritanceDeclarationItemID superRelationTypeID, KeySegment infix,
			IRepositoryObjectTypeID relatedObjectTypeID) { 
		super(idNameSpace);
			
		// Added before the postfix, so every ID of this kind opens with the same relation infix
		// used by RepositoryRelationTypeID.
		addKey(RepositoryRelationTypeID.INFIX);		
		
		IListRW_<KeySegment> postfixKeyList = new ArrayList_<KeySegment>();
		// Example: an inheritance path of segments a, b with infix "child" and an object type
		// giving x, y yields the postfix a, b, child, x, y.
		postfixKeyList.addAll(superRelationTypeID.getInheritanceKeyPath().getKeySegmentList());
		postfixKeyList.add(infix);
		// The canonical string is re-parsed through KeyPath, so its segment split is whatever
		// KeyPath applies to that string.
		postfixKeyList.addAll(new KeyPath(relatedObjectTypeID.toCanonicalString()).getKeySegmentList());
		this.postfix = new KeyPath(postfixKeyList);
		addKeys(postfix);
	}
	
	/**
	 * Chaining constructor. Given the child ID above, infix "parent" and a parent type giving p,
	 * the postfix becomes a, b, child, x, y, parent, p.
	 */
	public ObjectTypeRelatedRepositoryRelationTypeID(IDNameSpace idNameSpace, ObjectTypeRelatedRepositoryRelationTypeID deriveeRelationTypeID, KeySegment infix,
			IRepositoryObjectTypeID relatedObjectTypeID) { 
		super(idNameSpace);
			
		addKey(RepositoryRelationTypeID.INFIX);		
		
		IListRW_<KeySegment> postfixKeyList = new ArrayList_<KeySegment>();
		// Reads the other instance's private field, which Java allows within the same class. The
		// prefix is therefore the full earlier postfix, not an inheritance path.
		postfixKeyList.addAll(deriveeRelationTypeID.postfix.getKeySegmentList());
		postfixKeyList.add(infix);
		postfixKeyList.addAll(new KeyPath(relatedObjectTypeID.toCanonicalString()).getKeySegmentList());
		this.postfix = new KeyPath(postfixKeyList);
		addKeys(postfix);
	}
}

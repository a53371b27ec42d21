/*
 * Builds relation type IDs tied to a property type. The namespace is taken from an object type's
 * canonical string. The key is the relation infix, then the given infix, then the property type's
 * canonical-string segments. Unlike the object-type variant, it has no super type prefix.
 */
package com.velrevia.repository.lib.high.declaration.type.relation;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.repository.interFace.declaration.data.key.KeyPath;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;
import com.velrevia.repository.lib.high.declaration.type.RepositoryDeclarationItemID;

class PropertyTypeRelatedRepositoryRelationTypeID extends RepositoryDeclarationItemID implements IRepositoryRelationTypeID {
		
	private final KeyPath postfix;
	
	public PropertyTypeRelatedRepositoryRelationTypeID(IRepositoryObjectTypeID occurenceObjectTypeID, KeySegment infix,
			IRepositoryPropertyTypeID relatedPropertyTypeID) { 
		// The namespace comes from the object type, so the same property type related to two
		// object types yields IDs in two different namespaces.
		super(new IDNameSpace(occurenceObjectTypeID.toCanonicalString()));
			
		// Added first, so these IDs begin with the same relation infix as the other relation type
		// IDs.
		addKey(RepositoryRelationTypeID.INFIX);		
		
		IListRW_<KeySegment> postfixKeyList = new ArrayList_<KeySegment>();
		postfixKeyList.add(infix);
		// Example: infix "occurence" and a property ID whose canonical string splits into o,
		// property, k give the postfix occurence, o, property, k.
		postfixKeyList.addAll(new KeyPath(relatedPropertyTypeID.toCanonicalString()).getKeySegmentList());
		this.postfix = new KeyPath(postfixKeyList);
		addKeys(postfix);
	}
}

/*
 * Identifies a property type as a sub-item of the object type that declares it. The superclass
 * builds the key from the declaring object type ID, the fixed "property" infix and the property's
 * own key segment.
 */
package com.velrevia.repository.lib.high.declaration.type.property;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.lib.high.declaration.type.RepositoryInheritanceDeclarationSubItemID;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;

public class RepositoryPropertyTypeID extends RepositoryInheritanceDeclarationSubItemID implements IRepositoryPropertyTypeID {
	
	/**
	 * One shared segment that every property type ID passes as its infix, between the declaring
	 * object type and the property key.
	 */
	private final static KeySegment INFIX = new KeySegment("property");
	
	public RepositoryPropertyTypeID(RepositoryObjectTypeID declaringObjectTypeID, KeySegment propertyTypeKey) {
		super(declaringObjectTypeID, INFIX, propertyTypeKey);
	}
}

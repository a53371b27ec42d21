/*
 * Exposes an attribute set type declaration's own ID, its object type ID and its conflict
 * classification.
 */
package com.velrevia.repository.interFace.declaration.type.attributeset;

import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public interface IRepositoryAttributeSetTypeDeclaration {

	IRepositoryAttributeSetTypeID getAttributeSetTypeID();
	IRepositoryObjectTypeID getObjectTypeID();
	RepositoryAttributeSetTypeConflictType getConflictType();

}

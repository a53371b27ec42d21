/*
 * Role-less contribution declaration that, beyond object type ID and cardinality, also names an
 * attribute set type ID.
 */
package com.velrevia.repository.interFace.declaration.type.relationcontribution;

import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public interface IConcreteRepositoryRelationContributionTypeDeclarationWithoutRole extends IRepositoryRelationContributionTypeDeclarationWithoutRole {
	public IRepositoryObjectTypeID getObjectTypeID();

	public IRepositoryAttributeSetTypeID getAttributeSetTypeID();
}

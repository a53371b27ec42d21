/*
 * Extends the item type declaration with a relation type ID and a collection of additional
 * attribute set type declarations; the derived cross-link declarations in this package build on
 * it.
 */
package com.velrevia.repository.interFace.declaration.type.relation;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.item.IRepositoryItemTypeDeclaration;

public interface ICrossLinkRepositoryRelationTypeDeclaration extends IRepositoryItemTypeDeclaration {
	
	public IRepositoryRelationTypeID getRelationTypeID();

	public ICollection_<IRepositoryAttributeSetTypeDeclaration> getAdditionalAttributeSetTypeDeclarations();
}

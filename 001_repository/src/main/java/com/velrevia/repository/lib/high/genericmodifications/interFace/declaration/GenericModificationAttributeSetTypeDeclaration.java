/*
 * Declares an attribute set type for generic modification, identified by the attribute set type ID
 * stored at construction. Subclasses decide whether its properties are modifiable generically and
 * which property type declarations it contains. An object type declaration reaches these through
 * getAttributeSetTypeDeclarations, and each one in turn leads to its property declarations.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.declaration;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;

public abstract class GenericModificationAttributeSetTypeDeclaration extends AbstractGenericModificationTypeDeclaration {
	
	private final IRepositoryAttributeSetTypeID repositoryAttributeSetTypeID;
	
	public GenericModificationAttributeSetTypeDeclaration(final IRepositoryAttributeSetTypeID repositoryAttributeSetTypeID) {
		super();
		Assert.checkArgumentBeeingNotNull(repositoryAttributeSetTypeID);
		this.repositoryAttributeSetTypeID = repositoryAttributeSetTypeID;
	}
	
	/**
	 * Returns the same object as getRepositoryAttributeSetTypeID, widened to the base ID type.
	 */
	@Deprecated
	@Override
	public IRepositoryDeclarationItemID getRepositoryDeclarationItemID() {
		return getRepositoryAttributeSetTypeID();
	}
	
	public IRepositoryAttributeSetTypeID getRepositoryAttributeSetTypeID() {
		return this.repositoryAttributeSetTypeID;
	}
	
	public abstract boolean arePropertiesModifiableGenerically();
	public abstract ICollection_<GenericModificationPropertyTypeDeclaration> getPropertyTypeDeclarations() ;	
}

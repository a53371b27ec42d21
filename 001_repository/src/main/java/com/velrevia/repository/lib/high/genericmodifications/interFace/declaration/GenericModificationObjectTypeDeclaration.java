/*
 * Declares an object type for generic modification, identified by the object type ID stored at
 * construction. Subclasses decide whether instances may be created or deleted generically, supply
 * the allocator for this type's object IDs, and list the attribute set declarations that belong to
 * the object. A module declaration reaches these through getObjectTypeDeclarations.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.declaration;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.lib.high.genericmodifications.interFace.registration.IGenericModificationObjectIDAllocator;

public abstract class GenericModificationObjectTypeDeclaration extends AbstractGenericModificationTypeDeclaration {

	private final IRepositoryObjectTypeID repositoryObjectTypeID;

	public GenericModificationObjectTypeDeclaration(final IRepositoryObjectTypeID repositoryObjectTypeID) {
		super();

		Assert.checkArgumentBeeingNotNull(repositoryObjectTypeID);

		this.repositoryObjectTypeID = repositoryObjectTypeID;
	}
	
	@Deprecated
	@Override
	public IRepositoryDeclarationItemID getRepositoryDeclarationItemID() {
		return getRepositoryObjectTypeID();
	}

	public IRepositoryObjectTypeID getRepositoryObjectTypeID() {
		return this.repositoryObjectTypeID;
	}

	public abstract boolean isCreatableGenerically();

	public abstract boolean isDeletableGenerically();

	/**
	 * Subclasses return the IGenericModificationObjectIDAllocator that serves object IDs for this
	 * type.
	 */
	public abstract IGenericModificationObjectIDAllocator getIDAllocator();

	public abstract ICollection_<GenericModificationAttributeSetTypeDeclaration> getAttributeSetTypeDeclarations();
}

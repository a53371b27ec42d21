/*
 * Top level of the declaration tree: a module type, identified by the ID stored at construction,
 * lists the object type and relation type declarations that generic modification covers.
 * IGenericModificationDeclaration maps module type IDs to these.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.declaration;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;

public abstract class GenericModificationModuleTypeDeclaration extends AbstractGenericModificationTypeDeclaration {
	
	private final IRepositoryModuleTypeID repositoryModuleTypeID;

	public GenericModificationModuleTypeDeclaration(final IRepositoryModuleTypeID repositoryModuleTypeID) {
		super();
		
		// The ID is passed to Assert.checkArgumentBeeingNotNull before it is stored in the final
		// field.
		Assert.checkArgumentBeeingNotNull(repositoryModuleTypeID);
		
		this.repositoryModuleTypeID = repositoryModuleTypeID;
	}
	
	/**
	 * Same object as getRepositoryModuleTypeID.
	 */
	@Deprecated
	@Override
	public IRepositoryDeclarationItemID getRepositoryDeclarationItemID() {
		return getRepositoryModuleTypeID();
	}
	
	public IRepositoryModuleTypeID getRepositoryModuleTypeID() {
		return this.repositoryModuleTypeID;
	}

	public abstract ICollection_<GenericModificationObjectTypeDeclaration> getObjectTypeDeclarations();

	public abstract ICollection_<GenericModificationRelationTypeDeclaration> getRelationTypeDeclarations();
}

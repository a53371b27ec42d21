package com.velrevia.repository.lib.high.genericmodifications.interFace.declaration;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

public abstract class GenericModificationRelationTypeDeclaration extends AbstractGenericModificationTypeDeclaration {
	private final  IRepositoryRelationTypeID repositoryRelationTypeID;

	public GenericModificationRelationTypeDeclaration(final IRepositoryRelationTypeID repositoryRelationTypeID) {
		// Null is rejected here, so both ID getters below never return null.
		Assert.checkArgumentBeeingNotNull(repositoryRelationTypeID);
		
		this.repositoryRelationTypeID = repositoryRelationTypeID;
	}
	
	/**
	 * Returns the same object as getRepositoryRelationTypeID, typed only as the base declaration
	 * ID.
	 */
	@Deprecated
	@Override
	public IRepositoryDeclarationItemID getRepositoryDeclarationItemID() {
		return getRepositoryRelationTypeID();
	}
	
	public IRepositoryRelationTypeID getRepositoryRelationTypeID() {
		return this.repositoryRelationTypeID;
	}

	/**
	 * Defines whether all relation types of this kind can be created and deleted by using the generic APIs
	 * of the Repository.
	 * 
	 * @return true, if the relation type's instances can be created and deleted generically.
	 */
	public abstract boolean isCreatableAndDeletableGenerically();
}

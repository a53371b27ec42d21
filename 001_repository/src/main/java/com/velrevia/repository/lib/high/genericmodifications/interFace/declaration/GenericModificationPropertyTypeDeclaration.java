/*
 * Leaf of the declaration tree: a property type, identified by the ID stored at construction and
 * listed by an attribute set declaration. Subclasses supply a sample repository data value as the
 * default.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.declaration;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

public abstract class GenericModificationPropertyTypeDeclaration extends AbstractGenericModificationTypeDeclaration {
	
	private final IRepositoryPropertyTypeID repositoryPropertyTypeID;
	
	public GenericModificationPropertyTypeDeclaration(final IRepositoryPropertyTypeID repositoryPropertyTypeID) {
		super();
		
		Assert.checkArgumentBeeingNotNull(repositoryPropertyTypeID);
		
		this.repositoryPropertyTypeID = repositoryPropertyTypeID;
	}
	
	@Deprecated
	@Override
	public IRepositoryDeclarationItemID getRepositoryDeclarationItemID() {
		return getRepositoryPropertyTypeID();
	}
	
	public IRepositoryPropertyTypeID getRepositoryPropertyTypeID() {
		return this.repositoryPropertyTypeID;
	}
	
	/**
	 * Each subclass returns the IRepositoryData sample for this property's default value; its
	 * concrete form depends on the subclass.
	 */
	public abstract IRepositoryData getDefaultValueSample();
}

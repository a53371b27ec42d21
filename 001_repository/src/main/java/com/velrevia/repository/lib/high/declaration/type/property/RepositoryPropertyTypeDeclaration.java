/*
 * Holds the fixed description of one property type: its ID, optional user ID, attribute set type,
 * data type and parameters, ID kind, the object type it occurs in, and a flag. All values are set
 * once in the constructor and then only read back through getters. Five of the eight arguments go
 * through a not-null check first. The user ID and the occurring object type ID are stored as
 * given, so they can be null.
 */
package com.velrevia.repository.lib.high.declaration.type.property;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeUserID;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.property.RepositoryPropertyTypeIDType;

public class RepositoryPropertyTypeDeclaration implements IRepositoryPropertyTypeDeclaration {
	
	private final IRepositoryPropertyTypeID propertyTypeID;
	/**
	 * Not passed to the not-null check, so this may be null and callers of getPropertyTypeUserID
	 * must allow for that.
	 */
	private final IRepositoryPropertyTypeUserID propertyTypeUserID;
	private final IRepositoryAttributeSetTypeID attributeSetTypeID;
	private final RepositoryPropertyTypeIDType idType;
	private final IRepositoryDataTypeID dataTypeID;
	private final IRepositoryDataTypeParameters dataTypeParameters;
	/**
	 * Not passed to the not-null check either; it is null when the caller gave no occurring object
	 * type.
	 */
	private final IRepositoryObjectTypeID occuringObjectTypeID;
	/**
	 * Stored exactly as passed; the constructor applies no rule to it.
	 */
	private final boolean isCategoryIndependentlyFixProperty;

	
	/**
	 * The parameter order differs from the field order: idType comes after dataTypeParameters
	 * here. Positional callers must follow this signature and not the field list.
	 */
	public RepositoryPropertyTypeDeclaration(
			IRepositoryPropertyTypeID propertyTypeID,
			IRepositoryPropertyTypeUserID propertyTypeUserID,
			IRepositoryAttributeSetTypeID attributeSetTypeID,
			IRepositoryDataTypeID dataTypeID,
			IRepositoryDataTypeParameters dataTypeParameters,
			RepositoryPropertyTypeIDType idType,
			IRepositoryObjectTypeID occuringObjectTypeID,
			boolean isCategoryIndependentlyFixProperty) {
		
		// All checks run before any field is assigned, and each one covers an argument that the
		// getters hand out as required.
		Assert.checkArgumentBeeingNotNull(propertyTypeID);
		Assert.checkArgumentBeeingNotNull(attributeSetTypeID);
		Assert.checkArgumentBeeingNotNull(dataTypeID);
		Assert.checkArgumentBeeingNotNull(dataTypeParameters);
		Assert.checkArgumentBeeingNotNull(idType);
		
		this.propertyTypeID = propertyTypeID;
		// Assigned unchecked, like occuringObjectTypeID below.
		this.propertyTypeUserID = propertyTypeUserID;
		this.attributeSetTypeID = attributeSetTypeID;
		this.idType = idType;
		this.dataTypeID = dataTypeID;
		this.dataTypeParameters = dataTypeParameters;
		this.occuringObjectTypeID = occuringObjectTypeID;
		this.isCategoryIndependentlyFixProperty = isCategoryIndependentlyFixProperty;
	}

	public IRepositoryPropertyTypeID getPropertyTypeID() {
		return this.propertyTypeID;
	}

	public IRepositoryPropertyTypeUserID getPropertyTypeUserID() {
		return this.propertyTypeUserID;
	}

	public IRepositoryAttributeSetTypeID getAttributeSetTypeID() {
		return this.attributeSetTypeID;
	}

	public IRepositoryDataTypeID getDataTypeID() {
		return this.dataTypeID;
	}

	public IRepositoryDataTypeParameters getDataTypeParameters() {
		return this.dataTypeParameters;
	}

	public RepositoryPropertyTypeIDType getIDType() {
		return this.idType;
	}

	public IRepositoryObjectTypeID getOccuringObjectTypeID() {
		return this.occuringObjectTypeID;
	}

	/**
	 * Returns the flag exactly as it was given to the constructor.
	 */
	public boolean isCategoryIndependentlyFixProperty() {
		return this.isCategoryIndependentlyFixProperty;
	}

}

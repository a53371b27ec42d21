/*
 * Holds a fixed snapshot of one property type: its ID, user ID, data type ID and value range
 * sample, all final and exposed only through getters.
 */
package com.velrevia.repository.interFace.importexport.schema;

import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeUserID;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryValueRangeSample;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

public class RepositoryPropertyTypeSample implements IRepositoryPropertyTypeSampleRO {
	
	private final IRepositoryPropertyTypeID propertyTypeID;
	private final IRepositoryPropertyTypeUserID userID;
	private final IRepositoryDataTypeID dataTypeID;
	private final IRepositoryValueRangeSample valueRangeSample;

	/**
	 * Copies the four values from a live property type. getDataType and getDataTypeParameters must
	 * both return non-null objects because their results are dereferenced here. The user ID is
	 * stored as returned and may be null.
	 */
	public RepositoryPropertyTypeSample(IRepositoryPropertyType propertyType) {
		this.propertyTypeID = propertyType.getRepositoryPropertyTypeID();
		this.userID = propertyType.getRepositoryPropertyTypeUserID();
		this.dataTypeID = propertyType.getDataType().getRepositoryDataTypeID();
		this.valueRangeSample = propertyType.getDataTypeParameters().getValueRangeSample();
		
		
	}
	
	/**
	 * Stores the four values exactly as passed, with no checks, so a null user ID is kept and is
	 * later left out of RepositoryObjectTypeSample's user ID map.
	 */
	public RepositoryPropertyTypeSample(IRepositoryPropertyTypeID propertyTypeID, IRepositoryPropertyTypeUserID userID, IRepositoryDataTypeID dataTypeID, IRepositoryValueRangeSample valueRangeSample) {
		this.propertyTypeID = propertyTypeID;
		this.userID = userID;
		this.dataTypeID = dataTypeID;
		this.valueRangeSample = valueRangeSample;
		
		
	}
	
	public IRepositoryPropertyTypeID getRepositoryPropertyTypeID() {
		return this.propertyTypeID;
	}
	
	public IRepositoryPropertyTypeUserID getUserID() {
		return this.userID;
	}
	
	public IRepositoryDataTypeID getDataTypeID() {
		return this.dataTypeID;
	}
	
	public IRepositoryValueRangeSample getValueRangeSample() {
		return valueRangeSample;
	}

}

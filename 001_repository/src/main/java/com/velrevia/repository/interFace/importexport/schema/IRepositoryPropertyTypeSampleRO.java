/*
 * Read-only view of one property type's sample: its property type ID, a user ID that may be null,
 * its data type ID and a sample of its value range. RepositoryObjectTypeSample indexes these
 * samples by both IDs.
 */
package com.velrevia.repository.interFace.importexport.schema;

import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeUserID;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryValueRangeSample;

public interface IRepositoryPropertyTypeSampleRO {
	
	public IRepositoryPropertyTypeID getRepositoryPropertyTypeID();
	public IRepositoryPropertyTypeUserID getUserID();
	public IRepositoryDataTypeID getDataTypeID();
	public IRepositoryValueRangeSample getValueRangeSample();

}

/*
 * Describes a column type, a column set that also has a repository data type and the parameters
 * for that type.
 */
package com.velrevia.repository.interFace.registration.data.table;

import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;

public interface IRepositoryColumnType
extends 
	IRepositoryColumnSetType
{

	public IRepositoryDataType getDataType();
	public IRepositoryDataTypeParameters getDataTypeParameters();
	
}

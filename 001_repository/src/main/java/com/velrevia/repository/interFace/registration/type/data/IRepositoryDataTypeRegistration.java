/*
 * Gives access to one registered repository data type.
 */
package com.velrevia.repository.interFace.registration.type.data;

public interface IRepositoryDataTypeRegistration {
	
	public IRepositoryDataType getRepositoryDataType();
}

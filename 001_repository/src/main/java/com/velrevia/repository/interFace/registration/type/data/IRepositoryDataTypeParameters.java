/*
 * Data type parameters, exposing the value range sample they carry.
 */
package com.velrevia.repository.interFace.registration.type.data;

public interface IRepositoryDataTypeParameters {
	
	public IRepositoryValueRangeSample getValueRangeSample();
}

/*
 * Adds a canonical string form and a hash code to equality on repository data, so that a value's
 * hash can be kept consistent with isEqual.
 */
package com.velrevia.repository.interFace.registration.type.data;

import com.velrevia.repository.interFace.data.data.IRepositoryData;

public interface IRepositoryDataHasher extends IRepositoryDataEqualComparator {
	
	public String getCanonicalStringRepresentation(IRepositoryData repositoryData);
	
	/**
	 * Redeclares the inherited equality method with the same signature, which leaves its contract
	 * unchanged.
	 */
	public boolean isEqual(IRepositoryData repositoryData1, IRepositoryData repositoryData2);
	
	public int getHashCode(IRepositoryData repositoryData);
}

/*
 * Decides whether two repository data values count as equal.
 */
package com.velrevia.repository.interFace.registration.type.data;

import com.velrevia.repository.interFace.data.data.IRepositoryData;

public interface IRepositoryDataEqualComparator {
	
	public boolean isEqual(IRepositoryData repositoryData1, IRepositoryData repositoryData2);
}

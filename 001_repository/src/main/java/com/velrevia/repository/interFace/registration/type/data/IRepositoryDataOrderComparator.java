/*
 * Adds an ordering to equality on repository data; the comparison through getSgn takes the data
 * type parameters as a third argument.
 */
package com.velrevia.repository.interFace.registration.type.data;

import com.velrevia.repository.interFace.data.data.IRepositoryData;

public interface IRepositoryDataOrderComparator extends IRepositoryDataEqualComparator {
	
	public int getSgn(IRepositoryData repositoryData1, IRepositoryData repositoryData2,
			IRepositoryDataTypeParameters parameters);
}

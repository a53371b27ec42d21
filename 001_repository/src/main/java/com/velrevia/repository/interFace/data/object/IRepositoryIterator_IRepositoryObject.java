/*
 * Repository iterator whose elements are fetched as IRepositoryObject through
 * nextIRepositoryObject, alongside the inherited hasNext and abortIteration.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.repository.interFace.dataaccess.IRepositoryIterator;

public interface IRepositoryIterator_IRepositoryObject extends IRepositoryIterator{
	
	/**
	 * 
	 * @return The next object
	 */
	public IRepositoryObject nextIRepositoryObject();

}

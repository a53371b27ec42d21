/*
 * Narrows the repository iterator to one that yields cross-link relations through
 * nextIRepositoryRelation.
 */
package com.velrevia.repository.interFace.data.relation;

import com.velrevia.repository.interFace.dataaccess.IRepositoryIterator;

/**
 * @see com.velrevia.repository.interFace.dataaccess.IRepositoryIterator
 */

public interface IRepositoryIterator_ICrossLinkRepositoryRelation extends IRepositoryIterator {
	
	ICrossLinkRepositoryRelation nextIRepositoryRelation();

}

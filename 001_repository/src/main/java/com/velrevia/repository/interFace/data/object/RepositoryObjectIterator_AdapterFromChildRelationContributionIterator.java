/*
 * Turns an iterator of child relation contributions into an iterator of their objects by
 * prefetching. hasNext pulls one contribution, keeps its getObject result and caches the answer.
 * nextIRepositoryObject hands back that object and clears the cache, so hasNext must return true
 * before each nextIRepositoryObject call.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.repository.interFace.data.relationcontribution.IRepositoryIterator_IChildRepositoryRelationContribution;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;

public class RepositoryObjectIterator_AdapterFromChildRelationContributionIterator implements IRepositoryIterator_IRepositoryObject{
	
	private final IRepositoryIterator_IChildRepositoryRelationContribution iteratorToWrap;
	
	/**
	 * null means not yet checked; repeated hasNext calls return the cached answer without
	 * advancing the wrapped iterator.
	 */
	private Boolean hasNext = null;
	private IRepositoryObject nextObject = null;

	public RepositoryObjectIterator_AdapterFromChildRelationContributionIterator(IRepositoryIterator_IChildRepositoryRelationContribution iteratorToWrap) {
		this.iteratorToWrap = iteratorToWrap;
	}

	@Override
	public boolean hasNext() throws EXNotReproducibleSnapshot {
		if(hasNext == null){
			hasNext = this.iteratorToWrap.hasNext();
			if(hasNext){
				nextObject = this.iteratorToWrap.nextIRepositoryRelationContribution().getObject();
			}
		}
		return hasNext;
	}

	@Override
	public void abortIteration() {
		this.iteratorToWrap.abortIteration();
	}

	@Override
	public IRepositoryObject nextIRepositoryObject() {
		hasNext = null;
		return nextObject;
	}
}

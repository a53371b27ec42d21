/*
 * Wraps a repository object iterator and passes on only the objects that the subclass's
 * isObjectToPass accepts. hasNext looks ahead: it pulls from the wrapped iterator until an object
 * passes or the input runs out, then keeps the answer and the object. nextIRepositoryObject hands
 * that object out and clears the answer, so hasNext must be called before each call to
 * nextIRepositoryObject.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;

public abstract class FilteringRepositoryObjectIterator implements    IRepositoryIterator_IRepositoryObject {

	private final IRepositoryIterator_IRepositoryObject wrappedIterator;
	
	/**
	 * null means no look-ahead has been done since the last object was handed out; TRUE or FALSE
	 * is the cached answer.
	 */
	private Boolean hasNext = null;
	private IRepositoryObject nextObject = null;
	
	
	public FilteringRepositoryObjectIterator(final IRepositoryIterator_IRepositoryObject wrappedIterator) {
		this.wrappedIterator = wrappedIterator;
	}

	@Override
	public boolean hasNext() throws EXNotReproducibleSnapshot {
		if(this.hasNext == null){
			// advance the wrapped iterator until an object passes the filter or it is exhausted
			while(true){
				this.hasNext = this.wrappedIterator.hasNext();
				if(this.hasNext){
					this.nextObject = this.wrappedIterator.nextIRepositoryObject();
					if(isObjectToPass(this.nextObject)){
						break;
					}
					// A rejected object is dropped, and the loop moves on to the next one.
					this.nextObject = null;
				}else{
					break;
				}
			}
		}
		return this.hasNext;
	}

	protected abstract boolean isObjectToPass(IRepositoryObject nextObject) throws EXNotReproducibleSnapshot;

	@Override
	public void abortIteration() {
		this.wrappedIterator.abortIteration();
	}

	@Override
	public IRepositoryObject nextIRepositoryObject() {
		// Clearing the cached answer makes the next hasNext look ahead again; without a prior
		// hasNext, this returns whatever nextObject still holds.
		this.hasNext = null;
		return this.nextObject;
	}

}

/*
 * Adapts the generic iterator-of-iterators base to repository objects. Each inner iterator is an
 * IRepositoryIterator_IRepositoryObject, and its hasNext, nextIRepositoryObject and abortIteration
 * serve as the base's inner hooks. The public iterator methods forward to the base's _sum
 * operations. The outer-iterator hooks stay abstract for subclasses to supply.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.java.GenericGenericIteratorIterator;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;

public abstract class GenericRepositoryObjectIteratorIterator<OI,OE>
extends GenericGenericIteratorIterator<OI,OE, IRepositoryIterator_IRepositoryObject, IRepositoryObject, EXNotReproducibleSnapshot>
implements IRepositoryIterator_IRepositoryObject {

	public GenericRepositoryObjectIteratorIterator(OI outerIterator) {
		super(outerIterator);
	}

	@Override
	protected boolean hasNext_innerIterator(IRepositoryIterator_IRepositoryObject innerIterator) throws EXNotReproducibleSnapshot {
		return innerIterator.hasNext();
	}

	@Override
	protected IRepositoryObject next_innerIterator(IRepositoryIterator_IRepositoryObject innerIterator) {
		return innerIterator.nextIRepositoryObject();
	}

	/**
	 * Disposing an inner iterator is done by aborting its iteration.
	 */
	@Override
	protected void dispose_innerIterator(IRepositoryIterator_IRepositoryObject innerIterator) {
		innerIterator.abortIteration();
	}

	@Override
	public boolean hasNext() throws EXNotReproducibleSnapshot {
		return hasNext_sum();
	}

	@Override
	public void abortIteration() {
		dispose_sum();
	}

	@Override
	public IRepositoryObject nextIRepositoryObject() {
		return next_sum();
	}

}

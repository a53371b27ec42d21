/*
 * Supplies the outer-iterator hooks for a plain IIterator_ by forwarding hasNext and next; the
 * remaining abstract parts stay with subclasses.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.java.collections.IIterator_;

public abstract class RepositoryObjectIIterator_Iterator<OE> extends GenericRepositoryObjectIteratorIterator<IIterator_<? extends OE>, OE>{

	public RepositoryObjectIIterator_Iterator(
			IIterator_<? extends OE> outerIterator) {
		super(outerIterator);
	}

	@Override
	protected boolean hasNext_outerIterator(
			IIterator_<? extends OE> outerIterator) {
		return outerIterator.hasNext();
	}

	@Override
	protected OE next_outerIterator(
			IIterator_<? extends OE> outerIterator) {
		return outerIterator.next();
	}

	/**
	 * Left empty, so the outer IIterator_ is neither closed nor aborted when the whole iteration
	 * is disposed.
	 */
	@Override
	protected void dispose_outerIterator(
			IIterator_<? extends OE> outerIterator) {
		
	}

}

/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java;

import java.util.NoSuchElementException;

/**
 * Flattens an iterator of iterators: for each element of the outer iterator it asks for an inner
 * iterator and hands out that iterator's elements in turn. The iterators may be of any kind, so
 * every step on them is a hook.
 *
 * @param <OI> the outer iterator
 * @param <OE> the outer iterator's elements
 * @param <II> the inner iterators
 * @param <IE> the inner iterators' elements, which this iterator hands out
 * @param <E> what creating or advancing an inner iterator may throw
 */
public abstract class GenericGenericIteratorIterator<OI, OE, II, IE, E extends Exception> {

	private final OI outerIterator;
	/** The inner iterator being read, or null before the first and between two. */
	private II innerIterator;
	/** Set once the outer iterator is exhausted or disposed, so nothing is disposed twice. */
	private boolean finished;


	protected GenericGenericIteratorIterator(final OI outerIterator) {
		this.outerIterator = outerIterator;
	}


	protected abstract boolean hasNext_outerIterator(OI outerIterator);

	protected abstract OE next_outerIterator(OI outerIterator);

	protected abstract void dispose_outerIterator(OI outerIterator);

	protected abstract II getInnerIteratorFor(OE outerElement) throws E;

	protected abstract boolean hasNext_innerIterator(II innerIterator) throws E;

	protected abstract IE next_innerIterator(II innerIterator);

	protected abstract void dispose_innerIterator(II innerIterator);


	/**
	 * Moves on to the next inner iterator that has an element, disposing the exhausted ones on the
	 * way. All the work that can throw happens here, so next_sum() need not throw.
	 */
	public boolean hasNext_sum() throws E {
		while (!this.finished) {
			if (this.innerIterator != null) {
				if (hasNext_innerIterator(this.innerIterator)) {
					return true;
				}
				final II exhausted = this.innerIterator;
				this.innerIterator = null;
				dispose_innerIterator(exhausted);
			}
			if (!hasNext_outerIterator(this.outerIterator)) {
				// A fully read iteration releases itself, so callers need not dispose it
				this.finished = true;
				dispose_outerIterator(this.outerIterator);
				return false;
			}
			this.innerIterator = getInnerIteratorFor(next_outerIterator(this.outerIterator));
		}
		return false;
	}


	/**
	 * Callers check hasNext_sum() first, which has already positioned on an inner iterator with an
	 * element.
	 */
	public IE next_sum() {
		if (this.innerIterator == null) {
			throw new NoSuchElementException("hasNext_sum() was not called or returned false");
		}
		return next_innerIterator(this.innerIterator);
	}


	/**
	 * Aborts the iteration: disposes the current inner iterator and the outer one.
	 */
	public void dispose_sum() {
		if (this.innerIterator != null) {
			final II current = this.innerIterator;
			this.innerIterator = null;
			dispose_innerIterator(current);
		}
		if (!this.finished) {
			this.finished = true;
			dispose_outerIterator(this.outerIterator);
		}
	}
}

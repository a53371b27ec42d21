/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Function;

import com.velrevia.lib.java.collections.formatters.VelreviaCollectionFormatter;

/**
 * What ArrayList_, HashSet_ and SortedSet_ share. Subclasses give storage, membership, iteration
 * and their own equality. Package-private: not part of the surface the project uses.
 */
abstract class AbstractCollection_<T> implements ICollectionRW_<T> {

	@Override
	public boolean isEmpty() {
		return size() == 0;
	}


	@Override
	public boolean containsAll(final ICollection_<? extends T> elements) {
		for (final T element : elements) {
			if (!contains(element)) {
				return false;
			}
		}
		return true;
	}


	@Override
	public boolean addAll(final ICollection_<? extends T> elements) {
		return addAll(elements.asJavaCollection());
	}


	@Override
	public boolean addAll(final Collection<? extends T> elements) {
		boolean changed = false;
		// A copy, so that adding a collection to itself does not iterate while it grows
		for (final T element : new ArrayList<T>(elements)) {
			changed |= add(element);
		}
		return changed;
	}


	@Override
	public Collection<T> asJavaCollection() {
		return new AbstractCollection<T>() {

			@Override
			public Iterator<T> iterator() {
				return new Iter<T, T>(AbstractCollection_.this.iterator(), Function.identity(), false);
			}

			@Override
			public int size() {
				return AbstractCollection_.this.size();
			}
		};
	}


	@Override
	public String toString() {
		return VelreviaCollectionFormatter.toString(this);
	}


	/**
	 * Set equality for the set subclasses: the other is a set of the same size whose elements are
	 * all held here, compared by this set's hasher or comparator.
	 */
	@SuppressWarnings("unchecked")
	protected final boolean isEqualSet(final Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof ISet_) || ((ISet_<?>) other).size() != size()) {
			return false;
		}
		try {
			for (final Object element : (ISet_<?>) other) {
				if (!contains((T) element)) {
					return false;
				}
			}
			return true;
		} catch (final ClassCastException e) {
			// The other set holds elements that this set's hasher cannot take: not equal
			return false;
		}
	}


	/**
	 * Adapts a java.util iterator, mapping its elements. remove() passes through when allowed, so
	 * that it changes the backing collection.
	 */
	static final class Iter<S, E> implements ISortedSetIteratorRW_<E> {

		private final Iterator<? extends S> iterator;
		private final Function<? super S, ? extends E> mapping;
		private final boolean removable;


		Iter(final Iterator<? extends S> iterator, final Function<? super S, ? extends E> mapping, final boolean removable) {
			this.iterator = iterator;
			this.mapping = mapping;
			this.removable = removable;
		}


		@Override
		public boolean hasNext() {
			return this.iterator.hasNext();
		}


		@Override
		public E next() {
			return this.mapping.apply(this.iterator.next());
		}


		@Override
		public void remove() {
			if (!this.removable) {
				throw new UnsupportedOperationException("read-only view");
			}
			this.iterator.remove();
		}
	}
}

/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

import java.util.TreeMap;
import java.util.function.Function;

import com.velrevia.lib.java.Assert;

/**
 * A set in ascending order of its comparator; elements with sgn() == 0 are equal.
 */
public class SortedSet_<T> extends AbstractCollection_<T> implements ISortedSetRW_<T> {

	private final IComparator_<? super T> comparator;
	/**
	 * Maps each element to itself. After replace() the key may be an older equal element, so the held
	 * element is always read from the values.
	 */
	private final TreeMap<T, T> elements;


	public SortedSet_(final IComparator_<? super T> comparator) {
		Assert.checkArgumentBeeingNotNull(comparator);
		this.comparator = comparator;
		this.elements = new TreeMap<T, T>(comparator::sgn);
	}


	@Override
	public ISortedSetIteratorRW_<T> iterator() {
		return new Iter<T, T>(this.elements.values().iterator(), Function.identity(), true);
	}


	@Override
	public int size() {
		return this.elements.size();
	}


	@Override
	public boolean contains(final T element) {
		return this.elements.containsKey(element);
	}


	@Override
	public T get(final T element) {
		return this.elements.get(element);
	}


	@Override
	public boolean add(final T element) {
		if (this.elements.containsKey(element)) {
			return false;
		}
		this.elements.put(element, element);
		return true;
	}


	@Override
	public T replace(final T element) {
		// TreeMap.put() keeps the old key object but it only serves comparisons, and the values are
		// what get() and the iterator hand out; no structural change, so iterations stay valid
		return this.elements.put(element, element);
	}


	@Override
	public T remove(final T element) {
		return this.elements.remove(element);
	}


	@Override
	public boolean removeAll(final ICollection_<? extends T> elements) {
		boolean changed = false;
		for (final T element : new java.util.ArrayList<T>(elements.asJavaCollection())) {
			if (this.elements.containsKey(element)) {
				this.elements.remove(element);
				changed = true;
			}
		}
		return changed;
	}


	@Override
	public void clear() {
		this.elements.clear();
	}


	@Override
	public boolean equals(final Object other) {
		return isEqualSet(other);
	}


	@Override
	public int hashCode() {
		int hashCode = 0;
		for (final T element : this.elements.values()) {
			hashCode += this.comparator.getHashCode(element);
		}
		return hashCode;
	}
}

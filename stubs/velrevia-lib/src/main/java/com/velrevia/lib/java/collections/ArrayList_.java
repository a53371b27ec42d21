/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Function;

import com.velrevia.lib.java.Equals;

/**
 * A list backed by java.util.ArrayList; contains() compares by equals().
 */
public class ArrayList_<T> extends AbstractCollection_<T> implements IListRW_<T> {

	private final ArrayList<T> elements;


	public ArrayList_() {
		this.elements = new ArrayList<T>();
	}


	public ArrayList_(final int initialCapacity) {
		this.elements = new ArrayList<T>(Math.max(0, initialCapacity));
	}


	public ArrayList_(final ICollection_<? extends T> elements) {
		this(elements.asJavaCollection());
	}


	public ArrayList_(final Collection<? extends T> elements) {
		this.elements = new ArrayList<T>(elements);
	}


	public ArrayList_(final T singleElement) {
		this.elements = new ArrayList<T>();
		this.elements.add(singleElement);
	}


	@Override
	public IIteratorRW_<T> iterator() {
		return new Iter<T, T>(this.elements.iterator(), Function.identity(), true);
	}


	@Override
	public int size() {
		return this.elements.size();
	}


	@Override
	public boolean contains(final T element) {
		return this.elements.contains(element);
	}


	@Override
	public T get(final int index) {
		return this.elements.get(index);
	}


	@Override
	public boolean add(final T element) {
		return this.elements.add(element);
	}


	@Override
	public void add(final T element, final int index) {
		this.elements.add(index, element);
	}


	@Override
	public T remove(final int index) {
		return this.elements.remove(index);
	}


	@Override
	public void clear() {
		this.elements.clear();
	}


	@Override
	public Collection<T> asJavaCollection() {
		return Collections.unmodifiableList(this.elements);
	}


	/**
	 * Lists are equal when they hold equal elements in the same order.
	 */
	@Override
	public boolean equals(final Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof IList_) || ((IList_<?>) other).size() != size()) {
			return false;
		}
		final IList_<?> list = (IList_<?>) other;
		for (int i = 0; i < size(); i++) {
			if (!Equals.equals(this.elements.get(i), list.get(i))) {
				return false;
			}
		}
		return true;
	}


	@Override
	public int hashCode() {
		return this.elements.hashCode();
	}
}

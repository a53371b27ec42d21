/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

import java.util.Collection;

public interface ICollection_<T> extends Iterable<T> {

	@Override
	IIterator_<T> iterator();

	int size();

	boolean isEmpty();

	/**
	 * Equality as the collection defines it: its hasher for sets and maps, equals() for lists.
	 */
	boolean contains(T element);

	boolean containsAll(ICollection_<? extends T> elements);

	/**
	 * A read-only view in java.util form.
	 */
	Collection<T> asJavaCollection();
}

/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

public interface ISetRW_<T> extends ISet_<T>, ICollectionRW_<T> {

	/**
	 * @return the removed element, or null if none was equal
	 */
	T remove(T element);

	boolean removeAll(ICollection_<? extends T> elements);

	/**
	 * Adds the element, or puts it in place of an equal one.
	 *
	 * @return the equal element that was held before, or null
	 */
	T replace(T element);

	/**
	 * @return the held element equal to the given one, or null
	 */
	T get(T element);
}

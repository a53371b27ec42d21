/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

import java.util.Collection;

public interface ICollectionRW_<T> extends ICollection_<T> {

	@Override
	IIteratorRW_<T> iterator();

	/**
	 * For sets, adding an element equal to one already held changes nothing and returns false.
	 */
	boolean add(T element);

	boolean addAll(ICollection_<? extends T> elements);

	boolean addAll(Collection<? extends T> elements);

	void clear();
}

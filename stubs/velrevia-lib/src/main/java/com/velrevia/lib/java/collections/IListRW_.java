/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

public interface IListRW_<T> extends IList_<T>, ICollectionRW_<T> {

	T remove(int index);

	/**
	 * The element comes first, the position second.
	 */
	void add(T element, int index);
}

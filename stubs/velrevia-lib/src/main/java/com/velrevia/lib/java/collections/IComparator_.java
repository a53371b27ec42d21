/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

/**
 * Gives the order of the sorted collections and maps; sgn() is negative, 0 or positive.
 */
public interface IComparator_<T> {

	int sgn(T o1, T o2);

	int getHashCode(T o);

	default boolean isEqual(final T o1, final T o2) {
		return sgn(o1, o2) == 0;
	}


	/**
	 * The natural order of Comparable elements.
	 */
	static class ComparableComparator<T extends Comparable<? super T>> implements IComparator_<T> {

		@Override
		public int sgn(final T o1, final T o2) {
			return Integer.signum(o1.compareTo(o2));
		}

		@Override
		public int getHashCode(final T o) {
			return o == null ? 0 : o.hashCode();
		}
	}
}

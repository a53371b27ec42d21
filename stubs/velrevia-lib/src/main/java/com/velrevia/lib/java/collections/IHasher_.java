/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.collections;

/**
 * Gives equality and hashing to the hashed collections and maps, in place of equals() and
 * hashCode().
 */
public interface IHasher_<T> {

	IHasher_<Object> EQUALS_HASHER = new IHasher_<Object>() {

		@Override
		public boolean isEqual(final Object o1, final Object o2) {
			return o1 == null ? o2 == null : o1.equals(o2);
		}

		@Override
		public int getHashCode(final Object o) {
			return o == null ? 0 : o.hashCode();
		}
	};

	IHasher_<Object> OBJECT_IDENTITY_HASHER = new IHasher_<Object>() {

		@Override
		public boolean isEqual(final Object o1, final Object o2) {
			return o1 == o2;
		}

		@Override
		public int getHashCode(final Object o) {
			return System.identityHashCode(o);
		}
	};

	boolean isEqual(T o1, T o2);

	int getHashCode(T o);
}

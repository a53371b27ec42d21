/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java;

public final class Equals {

	private Equals() {
	}


	/**
	 * Null-safe equals(): two nulls are equal, null and non-null are not.
	 */
	public static boolean equals(final Object o1, final Object o2) {
		return o1 == null ? o2 == null : o1.equals(o2);
	}
}

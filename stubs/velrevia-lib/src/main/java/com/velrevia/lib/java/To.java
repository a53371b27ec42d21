/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java;

/**
 * Texts for toString() methods.
 */
public final class To {

	private To() {
	}


	/**
	 * @return the object's text, or "null" so that callers can print or concatenate without a check
	 */
	public static String makeNotNull(final Object object) {
		return String.valueOf(object);
	}


	/**
	 * The identity text class-name@hash. It never calls toString(), because callers use it inside
	 * their own toString().
	 */
	public static String string(final Object object) {
		if (object == null) {
			return "null";
		}
		return object.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(object));
	}
}

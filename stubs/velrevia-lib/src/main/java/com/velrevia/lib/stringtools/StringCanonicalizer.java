/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.stringtools;

public final class StringCanonicalizer {

	private StringCanonicalizer() {
	}


	/**
	 * One shared instance per distinct text, so equal strings may be compared by identity and are
	 * kept only once. Null stays null.
	 */
	public static String getSystemWideCanonicalString(final String string) {
		return string == null ? null : string.intern();
	}
}

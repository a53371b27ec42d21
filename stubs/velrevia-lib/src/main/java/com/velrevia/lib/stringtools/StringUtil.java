/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.stringtools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public final class StringUtil {

	/**
	 * Characters 0 to 31 and 127.
	 */
	public static final String CONTROL_CHARACTERS = controlCharactersWithout("");

	public static final String CONTROL_CHARACTERS_WITHOUT_TAB = controlCharactersWithout("\t");

	public static final String CONTROL_CHARACTERS_WITHOUT_CR_LF_TAB = controlCharactersWithout("\t\r\n");

	// Cannot start an element's encoding, which starts with a digit otherwise.
	private static final String NULL_ELEMENT = "~";


	private StringUtil() {
	}


	private static String controlCharactersWithout(final String excluded) {
		final StringBuilder result = new StringBuilder();
		for (char c = 0; c < 32; c++) {
			if (excluded.indexOf(c) < 0) {
				result.append(c);
			}
		}
		return result.append('\u007f').toString();
	}


	/**
	 * Joins the strings so that different sequences never give the same result: each element is
	 * written as its length, a colon and its text, and null as "~". The result is never null.
	 */
	public static String createCanonicalStringConcatenation(final String... strings) {
		if (strings == null) {
			throw new IllegalArgumentException("strings must not be null");
		}
		final StringBuilder result = new StringBuilder();
		for (final String string : strings) {
			if (string == null) {
				result.append(NULL_ELEMENT);
			} else {
				result.append(string.length()).append(':').append(string);
			}
		}
		return result.toString();
	}


	/**
	 * Like the array form, in iteration order; an unsorted set is sorted first, because its order
	 * means nothing and equal sets must give equal results.
	 */
	public static String createCanonicalStringConcatenation(final Collection<String> strings) {
		if (strings == null) {
			throw new IllegalArgumentException("strings must not be null");
		}
		final List<String> ordered = new ArrayList<String>(strings);
		if (strings instanceof Set && !(strings instanceof SortedSet)) {
			ordered.sort(Comparator.nullsFirst(Comparator.<String>naturalOrder()));
		}
		return createCanonicalStringConcatenation(ordered.toArray(new String[ordered.size()]));
	}


	/**
	 * The first character of the string that is in invalidCharacters, or null.
	 */
	public static Character checkStringToContainNoInvalidCharacters(final String string, final String invalidCharacters) {
		return findFirst(string, invalidCharacters, true);
	}


	/**
	 * The first character of the string that is not in allowedCharacters, or null.
	 */
	public static Character checkStringToContainOnlyAllowedCharacters(final String string, final String allowedCharacters) {
		return findFirst(string, allowedCharacters, false);
	}


	private static Character findFirst(final String string, final String characters, final boolean wantedInCharacters) {
		if (string == null) {
			return null;
		}
		for (int i = 0; i < string.length(); i++) {
			final char c = string.charAt(i);
			if ((characters.indexOf(c) >= 0) == wantedInCharacters) {
				return Character.valueOf(c);
			}
		}
		return null;
	}


	/**
	 * Replaces every character that is not allowed by the replacement; the first character is
	 * checked against firstCharacters, all later ones against followingCharacters. Null stays null.
	 */
	public static String reduceToAllowedCharacters(final String string, final String firstCharacters, final String followingCharacters, final char replacement) {
		if (string == null) {
			return null;
		}
		final StringBuilder result = new StringBuilder(string.length());
		for (int i = 0; i < string.length(); i++) {
			final char c = string.charAt(i);
			final String allowed = i == 0 ? firstCharacters : followingCharacters;
			result.append(allowed.indexOf(c) >= 0 ? c : replacement);
		}
		return result.toString();
	}


	/**
	 * Turns CR LF, a lone CR and a lone LF each into CR LF. Null stays null.
	 */
	public static String replaceLineBreaksWithWindowsLineBreaks(final String string) {
		return string == null ? null : string.replaceAll("\r\n|\r|\n", "\r\n");
	}
}

/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

import com.velrevia.lib.java.Assert;

/**
 * A key given by its string. There is one instance per string, so that role constants declared in
 * many classes share their objects.
 */
public final class Key implements IKey {

	private static final String ALLOWED_CHARACTERS_FIRSTCHAR = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-";

	// Role constants are created in static initialisers of many classes, possibly on several threads.
	private static final ConcurrentMap<String, Key> INSTANCES = new ConcurrentHashMap<String, Key>();

	private final String keyString;

	private Key(final String keyString) {
		this.keyString = keyString;
	}

	/**
	 * @throws IllegalArgumentException if the string is no valid key
	 */
	public static IKey getCanonicalKeyInstance(final String keyString) {
		checkKeyStringToBeValid(keyString);
		return INSTANCES.computeIfAbsent(keyString, Key::new);
	}

	/**
	 * Accepts what KeyPath accepts: one or more non-empty segments joined by KEY_SPERARTOR, each
	 * starting with a letter, '_' or '-' and going on with letters, digits, '_' or '-'. A plain
	 * role name such as "user-id" is a single segment.
	 *
	 * @return true, so that it may also be written inside an assert statement
	 * @throws IllegalArgumentException if the string is null or no valid key
	 */
	public static boolean checkKeyStringToBeValid(final String keyString) {
		Assert.checkArgumentBeeingNotNull(keyString);
		// The limit -1 keeps empty trailing segments, so "a." is rejected like "a..b".
		for (final String segment : keyString.split(Pattern.quote(KEY_SPERARTOR), -1)) {
			if (segment.isEmpty() || ALLOWED_CHARACTERS_FIRSTCHAR.indexOf(segment.charAt(0)) < 0) {
				throw new IllegalArgumentException("invalid key \"" + keyString + "\"");
			}
			for (int i = 1; i < segment.length(); i++) {
				if (ALLOWED_CHARACTERS_FOLLOWINGCHARS.indexOf(segment.charAt(i)) < 0) {
					throw new IllegalArgumentException("invalid character '" + segment.charAt(i) + "' in key \"" + keyString + "\"");
				}
			}
		}
		return true;
	}

	@Override
	public String toCanonicalString() {
		return this.keyString;
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof Key && this.keyString.equals(((Key) other).keyString);
	}

	@Override
	public int hashCode() {
		return this.keyString.hashCode();
	}

	@Override
	public String toString() {
		return this.keyString;
	}
}

/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java;

import java.util.Collection;

import com.velrevia.lib.java.collections.ICollection_;

/**
 * Checks that always run. Each returns true, so that callers may also write them inside an
 * assert statement, and throws when the check fails.
 */
public final class Assert {

	private Assert() {
	}


	public static boolean checkArgumentBeeingNotNull(final Object argument) {
		if (argument == null) {
			throw new IllegalArgumentException("argument is null");
		}
		return true;
	}


	public static boolean checkArgument(final boolean condition) {
		if (!condition) {
			throw new IllegalArgumentException("argument check failed");
		}
		return true;
	}


	public static boolean checkState(final boolean condition) {
		return checkState(condition, "state check failed");
	}


	public static boolean checkState(final boolean condition, final String message) {
		if (!condition) {
			throw new IllegalStateException(message);
		}
		return true;
	}


	public static boolean checkConcurrentAccess(final boolean condition) {
		return checkState(condition, "concurrent access check failed");
	}


	public static boolean checkObjectArgumentToBeInstanceOf(final Object argument, final Class<?> type) {
		if (!type.isInstance(argument)) {
			throw new IllegalArgumentException("argument is not an instance of " + type.getName());
		}
		return true;
	}


	public static boolean checkCollectionToBeNotEmpty(final ICollection_<?> collection) {
		checkArgumentBeeingNotNull(collection);
		return checkArgument(!collection.isEmpty());
	}


	public static boolean checkCollectionArgumentToContainACertainType(final Collection<?> collection, final Class<?> type) {
		checkArgumentBeeingNotNull(collection);
		for (final Object element : collection) {
			checkObjectArgumentToBeInstanceOf(element, type);
		}
		return true;
	}


	public static boolean checkStringToBeNotEmpty(final String string) {
		checkArgumentBeeingNotNull(string);
		return checkArgument(!string.isEmpty());
	}


	/**
	 * @param allowedCharacters the characters that the string may hold, not the forbidden ones
	 */
	public static boolean checkStringToContainNoInvalidCharacters(final String string, final String allowedCharacters) {
		checkArgumentBeeingNotNull(string);
		for (int i = 0; i < string.length(); i++) {
			if (allowedCharacters.indexOf(string.charAt(i)) < 0) {
				throw new IllegalArgumentException("invalid character '" + string.charAt(i) + "' in \"" + string + "\"");
			}
		}
		return true;
	}


	public static void illegalArgument() {
		throw new IllegalArgumentException();
	}


	public static void unsupportedOperation() {
		throw new UnsupportedOperationException();
	}


	public static void unsupportedOperation(final String message) {
		throw new UnsupportedOperationException(message);
	}
}

/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.java.math;

/**
 * Signs of numbers and of comparisons: -1, 0 or 1.
 */
public final class Sgn {

	private Sgn() {
	}


	public static int sgn(final int value) {
		return Integer.signum(value);
	}


	public static int sgn(final long value) {
		return Long.signum(value);
	}


	/**
	 * Orders false before true.
	 */
	public static int sgn(final boolean minuend, final boolean subtrahend) {
		return Boolean.compare(minuend, subtrahend);
	}


	/**
	 * Compares two doubles, treating them as equal when at most maxUlps representable doubles lie
	 * between them, so that rounding noise does not change the order.
	 */
	public static int sgn(final double minuend, final double subtrahend, final long maxUlps) {
		if (Double.isNaN(minuend) || Double.isNaN(subtrahend)) {
			// NaN has no distance; fall back to Java's total order
			return Integer.signum(Double.compare(minuend, subtrahend));
		}
		final long ordered1 = toOrderedBits(minuend);
		final long ordered2 = toOrderedBits(subtrahend);
		final long difference = ordered1 - ordered2;
		// Overflow can only happen when the two lie far apart, which is never within tolerance
		final boolean overflow = ((ordered1 ^ ordered2) & (ordered1 ^ difference)) < 0;
		if (!overflow && Math.abs(difference) <= maxUlps) {
			return 0;
		}
		return ordered1 < ordered2 ? -1 : 1;
	}


	/**
	 * Maps a double's bits to a long that grows with the value, so that the difference of two such
	 * longs counts the doubles between them; -0.0 and 0.0 both map to 0.
	 */
	private static long toOrderedBits(final double value) {
		final long bits = Double.doubleToLongBits(value);
		return bits < 0 ? Long.MIN_VALUE - bits : bits;
	}
}

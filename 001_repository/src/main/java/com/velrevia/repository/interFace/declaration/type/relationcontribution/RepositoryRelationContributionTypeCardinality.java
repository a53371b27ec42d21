/*
 * Models how many objects a relation contribution may hold as a min..max pair, a negative maximum
 * meaning unbounded. The private constructor is used only for five constants, and findCardinality
 * maps pairs back onto them, so instances compare correctly with ==, which Switch relies on. merge
 * intersects two cardinalities; isMoreRestrictiveThan compares them.
 */
package com.velrevia.repository.interFace.declaration.type.relationcontribution;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.To;

public final class RepositoryRelationContributionTypeCardinality {
	
	public static final class EXCantMergeCardinalities extends Exception {
		
	}
	
	public static final RepositoryRelationContributionTypeCardinality C0_0 = new RepositoryRelationContributionTypeCardinality(0, 0);
	public static final RepositoryRelationContributionTypeCardinality C0_1 = new RepositoryRelationContributionTypeCardinality(0, 1);
	/**
	 * A maximum of -1 stands for n; all checks here test max < 0, not == -1.
	 */
	public static final RepositoryRelationContributionTypeCardinality C0_n = new RepositoryRelationContributionTypeCardinality(0, -1);
	public static final RepositoryRelationContributionTypeCardinality C1_1 = new RepositoryRelationContributionTypeCardinality(1, 1);
	public static final RepositoryRelationContributionTypeCardinality C1_n = new RepositoryRelationContributionTypeCardinality(1, -1);

	/**
	 * Returns the shared constant for a pair; any other pair, such as 2..3 or 1..0, throws
	 * IllegalArgumentException.
	 */
	private static RepositoryRelationContributionTypeCardinality findCardinality(final int min, final int max) {
		final RepositoryRelationContributionTypeCardinality cardinality;
		if (min == 0 && max == 0) {
			cardinality = C0_0;
		} else {
			if (min == 0 && max == 1) {
				cardinality = C0_1;
			} else {
				if (min == 0 && max < 0) {
					cardinality = C0_n;
				} else {
					if (min == 1 && max == 1) {
						cardinality = C1_1;
					} else {
						if (min == 1 && max < 0) {
							cardinality = C1_n;
						} else {
							throw new IllegalArgumentException();
						}
					}
				}
			}
		}
		return cardinality;
	}

	/**
	 * Dispatches in its constructor to the matching case method by identity, so a subclass's own
	 * field initializers have not run yet when that method is called.
	 */
	public abstract static class Switch {
		public Switch(final RepositoryRelationContributionTypeCardinality cardinality) {
			if (cardinality == C0_0) {
				case0_0();
			} else {
				if (cardinality == C0_1) {
					case0_1();
				} else {
					if (cardinality == C0_n) {
						case0_n();
					} else {
						if (cardinality == C1_1) {
							case1_1();
						} else {
							if (cardinality == C1_n) {
								case1_n();
							} else {
								Assert.illegalArgument();
							}
						}
					}
				}
			}
		}
		
		public abstract void case0_0();
		public abstract void case0_1();
		public abstract void case0_n();
		public abstract void case1_1();
		public abstract void case1_n();
	}
	
	/**
	 * Takes the larger minimum and the smaller finite maximum, an unbounded side deferring to the
	 * other. Example: 0..1 with 1..n gives 1..1, so C1_1; 1..1 with 0..0 gives 1..0 and throws
	 * EXCantMergeCardinalities.
	 */
	public static RepositoryRelationContributionTypeCardinality merge(final RepositoryRelationContributionTypeCardinality a, final RepositoryRelationContributionTypeCardinality b) throws EXCantMergeCardinalities  {
		final int mergedMin = Math.max(a.min, b.min);
		final int mergedMax;
		if (a.max < 0) {
			mergedMax = b.max;
		} else {
			if (b.max < 0) {
				mergedMax = a.max;
			} else {
				mergedMax = Math.min(a.max, b.max);
			}			
		}
		
		if (mergedMax < 0 || mergedMax >= mergedMin) {
			return findCardinality(mergedMin, mergedMax);
		} else {
			throw new EXCantMergeCardinalities();
		}
	}

	private final int min;
	private final int max;

	private RepositoryRelationContributionTypeCardinality(final int min, final int max) {
		Assert.checkArgument(min >= 0);
		
		this.min = min;
		this.max = max;
	}

	/**
	 * True on a higher minimum or a tighter maximum, a finite maximum beating an unbounded one.
	 * Example: C1_1 against C0_n is true, C0_n against C1_1 false; C0_1 against C1_n is also true
	 * despite its lower minimum.
	 */
	public boolean isMoreRestrictiveThan(final RepositoryRelationContributionTypeCardinality c) {
		boolean isMoreRestrictive = false;
		isMoreRestrictive |= min > c.min;
		isMoreRestrictive |= max >= 0 && c.max < 0;
		isMoreRestrictive |= max >= 0 && c.max >= 0 && max < c.max;
		return isMoreRestrictive;
	}
	
	public int getMinimum() {
		return min;
	}

	public int getMaximum() {
		return max;
	}

	public boolean isMaximumInfinite() {
		if (max < 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		final String minString = Integer.toString(min);
		final String maxString;
		if (max < 0) {
			maxString = "n";
		} else {
			maxString = Integer.toString(max);
		}

		return To.string(this) + " (" + minString + ".." + maxString + ")";
	}
}

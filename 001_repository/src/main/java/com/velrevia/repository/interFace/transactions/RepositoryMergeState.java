package com.velrevia.repository.interFace.transactions;

/**
 * <p>
 * This state is used by transaction to indicate if a transaction can be merged to another transaction and to indicate how severe warnings
 * are, that results from trying to merge the transaction.
 * </p>
 * <p>
 * A {@link #ERROR} state indicates that the transaction cannot be merged.
 * </p>
 * <p>
 * A {@link #WARNING} state indicates minor warnings resulting from the merge.
 * </p>
 * <p>
 * {@link #OK} state indicates if the transaction can be merged without problems.
 * </p>
 */
public class RepositoryMergeState {
	/**
	 * A transaction can be merged.
	 */
	public static final RepositoryMergeState OK = new RepositoryMergeState("Ok");

	/**
	 * The transaction can be merged but there are warnings.
	 */
	public static final RepositoryMergeState WARNING = new RepositoryMergeState("Warning");
	
	/**
	 * The transaction can be merged but there are warnings.
	 */
	public static final RepositoryMergeState CONFLICT_WARNING = new RepositoryMergeState("Conflict Warning");
	
	/**
	 * The transaction can be merged but there are warnings.
	 */
	public static final RepositoryMergeState LOCKSET_WARNING = new RepositoryMergeState("Lock Set Warning");
	
	

	/**
	 * The transaction cannot be merged.
	 */
	public static final RepositoryMergeState ERROR = new RepositoryMergeState("Error");

	// -------------------------------------------------------------------------
	// ---------------------------- local attributes ---------------------------
	// -------------------------------------------------------------------------

	private final String name;

	// -------------------------------------------------------------------------
	// ------------------------------ constructors -----------------------------
	// -------------------------------------------------------------------------

	
	private RepositoryMergeState(final String name) {
		// The constructor is private, so the constants above are the only instances, and states
		// can be compared with ==.
		this.name = name;
	}

	// -------------------------------------------------------------------------
	// ----------------------------- public methods ----------------------------
	// -------------------------------------------------------------------------
	@Override
	public String toString() {
		return name;
	}

	/**
	 * True only for WARNING, CONFLICT_WARNING and LOCKSET_WARNING; OK and ERROR are not warnings.
	 */
	public boolean isWarning() {
		if(this == WARNING || this == CONFLICT_WARNING || this == LOCKSET_WARNING) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * @param state1
	 *            state to be compared with state2.
	 * @param state2
	 *            state to be compared with state1.
	 * @return the most severe state of the given states.
	 */
	public static RepositoryMergeState getMostSevere(final RepositoryMergeState state1, final RepositoryMergeState state2) {
		// Equal states are returned as they are, and two nulls give null.
		if (state1 == state2) {
			return state1;
		}

		final RepositoryMergeState result;
		// ERROR wins over every other state, including null.
		if (state1 == ERROR || state2 == ERROR) {
			result = ERROR;
		} else if (state1 == null) {
			// A null state counts as absent, so the other state is returned.
			result = state2;
		} else if (state2 == null) {
			result = state1;
		} else if (state1.isWarning() && state2 == OK) {
			result = state1;
		} else if (state1 == OK && state2.isWarning()) {
			result = state2;
		} else {
			// Only two different warning states get here, because equal states, OK and null were
			// handled above.
			assert state1 == WARNING || state1 == CONFLICT_WARNING || state1 == LOCKSET_WARNING;
			assert state2 == WARNING || state2 == CONFLICT_WARNING || state2 == LOCKSET_WARNING;
			
			// Two different warnings collapse to plain WARNING: CONFLICT_WARNING with
			// LOCKSET_WARNING gives WARNING, and the specific kind is lost.
			result = WARNING;
		}

		return result;
	}

}

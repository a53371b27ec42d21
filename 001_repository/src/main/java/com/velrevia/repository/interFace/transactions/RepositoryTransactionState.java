package com.velrevia.repository.interFace.transactions;

import com.velrevia.lib.java.Assert;

/**
 * <p>
 * A transaction is always in one of the following states.
 * </p>
 * <p>
 * A new transaction ({@link IRepositoryTransaction} instance) has the state {@link #OPEN}.
 * {@link IRepositoryTransactionContext#appendAction(AbstractRepositoryAction)} can be called to add actions to the
 * transaction.
 * </p>
 * <p>
 * A possible next state is {@link #CLOSED}. In this state the transaction is not modifiable anymore.
 * </p>
 * <p>
 * During execution the transaction has the state {@link #EXECUTING}.
 * </p>
 * <p>
 * If the execution of an action fails, the transaction can get the state {@link #PARTIAL_ROLLBACK}, from which it returns to
 * {@link #OPEN} or ends in {@link #FAILED}.
 */
public abstract class RepositoryTransactionState {
	
	/**
	 * A new action can be added to the transaction by calling
	 * {@link IRepositoryTransactionContext#appendAction(AbstractRepositoryAction)}
	 */
	public static final RepositoryTransactionState OPEN = new RepositoryTransactionState("Open") { //$NON-NLS-1$
		// From OPEN, a transaction either starts executing or is closed; no state lists itself as
		// a successor.
		@Override
		protected boolean isValidSuccessor(final RepositoryTransactionState newState) {
			if (newState == EXECUTING || newState == CLOSED) {
				return true;
			}
			else {
				return false;
			}
		}
	};

	/**
	 * Actions can still be appended to a transaction in this state.
	 */
	public static final RepositoryTransactionState EXECUTING = new RepositoryTransactionState("Executing") { //$NON-NLS-1$
		// Execution ends in OPEN on success, in PARTIAL_ROLLBACK when an action fails and can be
		// rolled back, or in FAILED.
		@Override
		protected boolean isValidSuccessor(final RepositoryTransactionState newState) {
			if(newState == OPEN || newState == PARTIAL_ROLLBACK || newState == FAILED) {
				return true;
			}
			else {
				return false;
			}
		}
	};
	
	/**
	 * After a partial rollback, the transaction is open again or has failed.
	 */
	public static final RepositoryTransactionState PARTIAL_ROLLBACK = new RepositoryTransactionState("Partial Rollback") { //$NON-NLS-1$
		@Override
		protected boolean isValidSuccessor(final RepositoryTransactionState newState) {
			if(newState == OPEN || newState == FAILED) {
				return true;
			}
			else {
				return false;
			}
		}
	};

	/**
	 * Actions cannot be added to a transaction in this state.
	 */
	public static final RepositoryTransactionState CLOSED = new RepositoryTransactionState("Closed") { //$NON-NLS-1$
		// A closed transaction can only start rolling back; it cannot be opened or executed again.
		@Override
		protected boolean isValidSuccessor(final RepositoryTransactionState newState) {
			if (newState == ROLLING_BACK) {
				return true;
			}
			else {
				return false;
			}
		}
	};

	/**
	 * A rollback ends as ROLLED_BACK or FAILED.
	 */
	public static final RepositoryTransactionState ROLLING_BACK = new RepositoryTransactionState("Rolling back") { //$NON-NLS-1$
		@Override
		protected boolean isValidSuccessor(final RepositoryTransactionState newState) {
			if (newState == ROLLED_BACK || newState == FAILED) {
				return true;
			}
			else {
				return false;
			}
		}
	};

	/**
	 * Actions cannot be added to a transaction in this state.
	 */
	public static final RepositoryTransactionState ROLLED_BACK = new RepositoryTransactionState("Rolled back") { //$NON-NLS-1$
		// A rolled-back transaction can only be redone.
		@Override
		protected boolean isValidSuccessor(final RepositoryTransactionState newState) {
			if (newState == REDOING) {
				return true;
			}
			else {
				return false;
			}
		}
	};

	/**
	 * A successful redo returns to CLOSED, so the undo and redo cycle can repeat.
	 */
	public static final RepositoryTransactionState REDOING = new RepositoryTransactionState("Redoing") { //$NON-NLS-1$
		@Override
		protected boolean isValidSuccessor(final RepositoryTransactionState newState) {
			if (newState == CLOSED || newState == FAILED) {
				return true;
			}
			else {
				return false;
			}
		}
	};

	/**
	 * Final state: a failed transaction stays in this state, all transitions are ignored.
	 */
	public static final RepositoryTransactionState FAILED = new RepositoryTransactionState("Failed") { //$NON-NLS-1$
		// No successor is valid, and transit below never calls this check.
		@Override
		protected boolean isValidSuccessor(final RepositoryTransactionState newState) {
			return false;
		}

		// Every request returns FAILED instead of failing the check, so callers may ask for any
		// state once a transaction has failed.
		@Override
		public RepositoryTransactionState transit(final RepositoryTransactionState newState) {
			return this;
		}
	};

	// -------------------------------------------------------------------------
	// ---------------------------- local attributes ---------------------------
	// -------------------------------------------------------------------------

	private final String name;

	// -------------------------------------------------------------------------
	// ------------------------------ constructors -----------------------------
	// -------------------------------------------------------------------------


	/**
	 * Creates a new transaction state with the given name.
	 * 
	 * @param name
	 *            name of this state.
	 */
	private RepositoryTransactionState(final String name) {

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
	 * Checks that the given state is a valid successor of this state and returns it.
	 * 
	 * @param newState
	 *            the state to change to.
	 * @return the new state.
	 */
	public RepositoryTransactionState transit(final RepositoryTransactionState newState) {
		// Rejects transitions the current state does not list; because no state lists itself,
		// transit(this) fails for every state except FAILED. For example,
		// OPEN.transit(ROLLING_BACK) fails, while OPEN.transit(CLOSED) returns CLOSED.
		Assert.checkArgument(isValidSuccessor(newState));
		return newState;
	}

	/**
	 * Only OPEN and EXECUTING accept actions, so actions may append further actions while the
	 * transaction runs.
	 */
	public boolean canActionsBeAppended() {
		if(this == OPEN || this == EXECUTING) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * True for the transient states that run or undo actions; OPEN, CLOSED, ROLLED_BACK and FAILED
	 * are resting states.
	 */
	public boolean isExecutionState() {
		if (this == EXECUTING || this == PARTIAL_ROLLBACK || this == ROLLING_BACK || this == REDOING) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Each constant gives its own allowed targets, and the private constructor limits the states
	 * to the constants above.
	 */
	protected abstract boolean isValidSuccessor(RepositoryTransactionState newState);

}

/*
 * Provides the base for repository actions that run directly against a read-write snapshot and can
 * be rolled back. The final transaction-level execute and rollback unwrap the transaction's
 * snapshot, delegate to the abstract snapshot-level overloads, and flip isExecuted, so calls must
 * alternate: execute, rollback, execute. Subclasses must record their locks with setLocks during
 * execute, because the post-execute assertion and getLocks require them.
 */
package com.velrevia.repository.implementation.transactions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.transactions.AbstractRepositoryAction;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionContext;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;

public abstract class AbstractElementaryAction extends AbstractRepositoryAction {
	private AbstractRepositoryLockSample[] locks = null;
	private boolean isExecuted = false;
	
	public AbstractElementaryAction() {
		super();
	}

	public abstract void execute(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied,
			EXLockDenied;

	@Override
    public final void execute(final IRepositoryTransactionContext transaction) throws EXNotReproducibleSnapshot, EXTransactionExecution,
			EXPermissionDenied, EXLockDenied {

		Assert.checkState(isExecuted == false);
		// A read-only snapshot is rejected by this check before any subclass code runs.
		Assert.checkObjectArgumentToBeInstanceOf(transaction.getSnapshot(), IRepositorySnapshotRW.class);

		final IRepositorySnapshotRW snapshotRW = (IRepositorySnapshotRW) transaction.getSnapshot();
		this.execute(snapshotRW);

		// This is checked only when Java assertions are enabled. An execute overload that never
		// called setLocks trips it, and isExecuted then stays false.
		assert this.locks != null;
		isExecuted = true;
	}

	public abstract void rollback(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied,
			EXTransactionExecution;

	public final void rollback(final IRepositoryTransactionContext transaction) throws EXNotReproducibleSnapshot, EXPermissionDenied,
			EXLockDenied, EXTransactionExecution {

		Assert.checkState(isExecuted == true);
		Assert.checkObjectArgumentToBeInstanceOf(transaction.getSnapshot(), IRepositorySnapshotRW.class);

		final IRepositorySnapshotRW snapshotRW = (IRepositorySnapshotRW) transaction.getSnapshot();
		this.rollback(snapshotRW);

		isExecuted = false;
	}

	@Override
    public Object clone() throws CloneNotSupportedException {
		final AbstractElementaryAction clone = (AbstractElementaryAction) super.clone();
		// Clearing the locks and the executed flag lets the copy be executed again as a fresh
		// action; the other fields are copied shallowly, as Object.clone does.
		clone.locks = null;
		clone.isExecuted = false;
		return clone;
	}

	public AbstractRepositoryLockSample[] getLocks() {
		assert this.locks != null;
		// Returns a copy of the array so callers cannot replace entries in the stored one, but the
		// lock objects themselves are shared.
		return this.locks.clone();
	}

	protected void setLocks(final AbstractRepositoryLockSample[] locks) {
		Assert.checkArgumentBeeingNotNull(locks);
		this.locks = locks;
	}

	public boolean isExecuted() {
		return isExecuted;
	}

	/**
	 * This is simply the negation of isExecuted, so an action that was never executed also reports
	 * true.
	 */
	public boolean isRolledBack() {
		return isExecuted == false;
	}

}

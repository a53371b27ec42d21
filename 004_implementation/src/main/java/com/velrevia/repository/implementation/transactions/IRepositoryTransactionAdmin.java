/*
 * Extends the public transaction interface with administrative operations: registering
 * state-change listeners, cloning onto a given read-write snapshot, and setting the merge state of
 * the transaction and of its predecessor.
 */
package com.velrevia.repository.implementation.transactions;

import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.transactions.IRepositoryTransaction;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionStateChangeListener;
import com.velrevia.repository.interFace.transactions.RepositoryMergeState;

public interface IRepositoryTransactionAdmin extends IRepositoryTransaction {

	void addListener(IRepositoryTransactionStateChangeListener listener);
	void removeListener(IRepositoryTransactionStateChangeListener listener);

	/**
	 * Returns an admin transaction rather than a plain one, so the copy can again be given
	 * listeners and merge states.
	 */
	IRepositoryTransactionAdmin cloneTransaction(IRepositorySnapshotRW snapshot);

	/**
	 * change the state of the transaction.
	 */
	public void setMergeState(RepositoryMergeState mergeState);

	public void setPredecessorMergeState(RepositoryMergeState mergeState);
}

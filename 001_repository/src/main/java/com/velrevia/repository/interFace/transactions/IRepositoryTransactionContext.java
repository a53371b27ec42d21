package com.velrevia.repository.interFace.transactions;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;

/**
 * This context is passed to every action's execute method, so a running action can append further
 * actions and reach the elementary action factory.
 */
public interface IRepositoryTransactionContext {
	/**
	 * Returns the {@link IRepositorySnapshotRO snapshot} that should be used as basis for changes that are contained in the
	 * transaction represented by this transaction context.
	 * 
	 * @return a snapshot to be used as basis for changes.
	 */
	public IRepositorySnapshotRO getSnapshot();

	/**
	 * The manager can also return a transaction's ID through getTransactionID.
	 */
	public long getTransactionID();
	
	// ------------------------------------------------------------------------------------------
	// ------------------------ Methods for actions appending: --------------------------
	// ------------------------------------------------------------------------------------------

	/**
	 * Appends a new {@link AbstractRepositoryAction action} to the transaction represented by this {@link IRepositoryTransactionContext
	 * transaction context}.
	 * 
	 * @param action
	 *            the action to be appended to the transaction.
	 * @throws EXNotReproducibleSnapshot
	 * @throws EXTransactionExecution
	 * @throws EXLockDenied
	 * @throws EXPermissionDenied
	 */
	public void appendAction(AbstractRepositoryAction action) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied;

	/**
	 * This {@link IRepositoryElementaryActionFactory elementary action factory} is for this transaction context only.
	 * 
	 * @return the factory for elementary actions.
	 * 
	 */
	public IRepositoryElementaryActionFactory getElementaryActionFactory();

	
	
	/**
	 * Returns the {@link RepositoryTransactionState state} of this transaction.
	 * 
	 * @return the state of this transaction.
	 */
	public RepositoryTransactionState getState();
}

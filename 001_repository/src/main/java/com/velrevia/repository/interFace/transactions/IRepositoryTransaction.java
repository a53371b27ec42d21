/*
 * Adds to a transaction context its life cycle and structure: executing top-level actions,
 * closing, undoing, the locks it requires, its tree of action structs, its predecessor and
 * successor transactions, and its merge states.
 */
package com.velrevia.repository.interFace.transactions;

import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;

public interface IRepositoryTransaction extends IRepositoryTransactionContext {
	public boolean executeTopLevelActions();
	
	public void closeTransaction();

	public void undoTransaction() throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied, EXTransactionExecution;
	
	@Deprecated
	public void redoTransaction() throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied;

	public AbstractRepositoryLockSample[] getRequiredLocks();
	
	/**
	 * Children are fetched per struct, so the tree is walked from getTopLevelActions downward. The
	 * has-methods let a caller test before fetching.
	 */
	public IRepositoryActionStruct[] getChildActions(IRepositoryActionStruct whileActionStruct);
	public boolean hasChildActions(IRepositoryActionStruct whileActionStruct);
	public IRepositoryActionStruct[] getTopLevelActions();
	public boolean hasTopLevelActions();

	public IRepositoryTransaction[] getSuccessorTransactions();
	public IRepositoryTransaction[] getPredecessorTransactions();
	
	/**
	 * ERROR means the transaction cannot be merged. WARNING, CONFLICT_WARNING and LOCKSET_WARNING
	 * mean it can be merged, but with warnings.
	 */
	public RepositoryMergeState getMergeState();

	public RepositoryMergeState getPredecessorMergeState();
}

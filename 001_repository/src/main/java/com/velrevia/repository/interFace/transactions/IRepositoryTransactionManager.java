package com.velrevia.repository.interFace.transactions;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;

import java.util.Set;

/**
 * Central entry point for opening transactions, executing actions and registering pre-action and
 * re-action factories per action class.
 */
public interface IRepositoryTransactionManager {

	/**
	 * Both methods throw when the snapshot to build on cannot be reproduced; the second one
	 * selects that snapshot by a property set sample.
	 */
	public IRepositoryTransaction openTransaction() throws EXNotReproducibleSnapshot;
	public IRepositoryTransaction openTransaction(IRepositoryPropertySetSample snapshotSample) throws EXNotReproducibleSnapshot;
	
	/**
	 * 
	 * @return an ID for the given transaction.
	 */
	public long getTransactionID(IRepositoryTransaction transaction);

	/**
	 * Executes the specified action, registers it to the repository modification and notifies all registered listeners that the
	 * modification list has changed.
	 * 
	 * @param action
	 *            the action that should be executed
	 * 
	 * @throws EXPermissionDenied
	 *             if the execution of the action was denied due to missing permissions.
	 * @throws EXLockDenied
	 * @throws EXTransactionExecution
	 * @throws EXNotReproducibleSnapshot
	 */
	public void executeAsTransaction(final AbstractRepositoryAction action) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied;





	/**
	 * Factories are keyed by action class; getPreActions collects the actions they give for one
	 * action.
	 */
	public void registerPreActionFactory(Class<? extends AbstractRepositoryAction> actionClass, IRepositoryPreActionFactory preActionFactory);
	public Set<? extends AbstractRepositoryAction> getPreActions(AbstractRepositoryAction forAction);
	
	/**
	 * Same registration scheme as for pre-actions; getReActions collects the results.
	 */
	public void registerReActionFactory(final Class<? extends AbstractRepositoryAction> actionClass, final IRepositoryReActionFactory reActionFactory);
	public Set<? extends AbstractRepositoryAction> getReActions(final AbstractRepositoryAction forAction);

	public IRepositoryElementaryActionFactory getElementaryActionFactory();
	
	public IRepositoryTransaction[] getTransactions();
	public IRepositoryTransaction[] getSuccessorTransactions(IRepositoryTransaction forTransaction);
	public IRepositoryTransaction[] getPredecessorTransactions(IRepositoryTransaction forTransaction);

	/**
	 * Finds open transactions that conflict with the workspace transaction, given the workspace
	 * locks that are not available.
	 */
	public IRepositoryTransaction[] getConflictingOpenTransactions(IRepositoryTransaction workspaceTransaction, AbstractRepositoryLockSample[] notAvailableWorkspaceLocks);
	
	/**
	 * Listeners are told through modificationListChanged when the modification list changes, for
	 * example after executeAsTransaction.
	 */
	public void addListener(IRepositoryTransactionManagerListener transactionManagerListener);
	public void removeListener(IRepositoryTransactionManagerListener transactionManagerListener);

	public void clearModifications();
	
	public boolean undoModifications();

	public void workspaceLocksChanged();

	public void merge();

	public void shutdown();
}

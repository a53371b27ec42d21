/*
 * Forwards every transaction operation to an inner RepositoryTPTransaction while giving callers
 * one object whose identity stays fixed, even when cloneTransaction swaps the inner transaction
 * for a new one. State changes from the inner transaction reach the wrapper through a private
 * listener and are passed on to the wrapper's own listeners, with the wrapper named as the source.
 * The inner transaction gets a proxy manager instead of the real one. When it asks the manager
 * about itself, the proxy asks about the wrapper in its place.
 */
package com.velrevia.repository.implementation.transactions;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.transactions.AbstractRepositoryAction;
import com.velrevia.repository.interFace.transactions.IRepositoryActionStruct;
import com.velrevia.repository.interFace.transactions.IRepositoryElementaryActionFactory;
import com.velrevia.repository.interFace.transactions.IRepositoryPreActionFactory;
import com.velrevia.repository.interFace.transactions.IRepositoryReActionFactory;
import com.velrevia.repository.interFace.transactions.IRepositoryTransaction;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionManager;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionManagerListener;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionStateChangeListener;
import com.velrevia.repository.interFace.transactions.ITransactionExecutionWrapper;
import com.velrevia.repository.interFace.transactions.RepositoryMergeState;
import com.velrevia.repository.interFace.transactions.RepositoryTransactionState;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RepositoryTransactionWrapper implements IRepositoryTransactionAdmin {

	private static final ILogger logger = Logger.getLogger(RepositoryTransactionWrapper.class);

	/**
	 * Not final because cloneTransaction replaces it. Every forwarding method reads it at call
	 * time, so they all follow the swap.
	 */
	private IRepositoryTransactionAdmin realTransaction;

	/**
	 * Raw list of state-change listeners in registration order, which is also the order they are
	 * notified in. addListener keeps entries unique by equals.
	 */
	private final List listeners = new ArrayList();

	/**
	 * One shared instance so that cloneTransaction can detach it from the old inner transaction by
	 * identity and attach it to the new one.
	 */
	private final IRepositoryTransactionStateChangeListener backendListener = new IRepositoryTransactionStateChangeListener() {
		public void stateChanged(final IRepositoryTransaction transaction) {
			notifyListeners();
		}
	};

	/**
	 * The snapshot is checked here. A null manager is rejected by the proxy constructor, so either
	 * failure happens before the inner transaction is built.
	 */
	public RepositoryTransactionWrapper(final IRepositoryTransactionManager tm, final IRepositorySnapshotRW snapshot, final ITransactionExecutionWrapper transactionExecutionWrapper) {

		Assert.checkArgumentBeeingNotNull(snapshot);
		// The proxy is an inner class tied to this wrapper, so its per-transaction queries always
		// resolve to this wrapper's current delegate.
		final IRepositoryTransactionManager tpProxy = new TransactionManagerProxy(tm);

		this.realTransaction = new RepositoryTPTransaction(tpProxy, snapshot, transactionExecutionWrapper);

		// Without this subscription, the wrapper's listeners would never hear of state changes in
		// the inner transaction.
		this.realTransaction.addListener(this.backendListener);
	}

	public void addListener(final IRepositoryTransactionStateChangeListener listener) {
		Assert.checkArgumentBeeingNotNull(listener);
		// A second add of an equal listener is ignored, so each listener is notified once per
		// change.
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	public void removeListener(final IRepositoryTransactionStateChangeListener listener) {
		// Removing a listener that was never added leaves the list unchanged. The null check here
		// runs only with assertions enabled, unlike the checked argument in addListener.
		assert listener != null;
		this.listeners.remove(listener);
	}

	/**
	 * Passes this rather than the inner transaction, so listeners compare and query the wrapper. A
	 * RuntimeException from one listener is logged as a warning and the loop goes on to the rest.
	 */
	private void notifyListeners() {
		final Iterator iter = this.listeners.iterator();
		while (iter.hasNext()) {
			final IRepositoryTransactionStateChangeListener l = (IRepositoryTransactionStateChangeListener) iter.next();
			try {
				l.stateChanged(this);
			} catch (final RuntimeException e) {
				logger.warn(e);
			}
		}
	}

	/**
	 * Only the inner transaction is closed. The wrapper's listeners and the backend listener stay
	 * registered.
	 */
	public void closeTransaction() {
		this.realTransaction.closeTransaction();
	}

	/**
	 * The query methods below pass results straight through. Arrays such as predecessor or
	 * successor transactions come from the inner transaction, which in turn asks the proxy
	 * manager.
	 */
	public IRepositoryActionStruct[] getChildActions(final IRepositoryActionStruct action) {
		return this.realTransaction.getChildActions(action);
	}

	public IRepositoryTransaction[] getPredecessorTransactions() {
		return this.realTransaction.getPredecessorTransactions();
	}

	public AbstractRepositoryLockSample[] getRequiredLocks() {
		return this.realTransaction.getRequiredLocks();
	}

	public IRepositoryTransaction[] getSuccessorTransactions() {
		return this.realTransaction.getSuccessorTransactions();
	}

	public IRepositoryActionStruct[] getTopLevelActions() {
		return this.realTransaction.getTopLevelActions();
	}

	public boolean hasChildActions(final IRepositoryActionStruct action) {
		return this.realTransaction.hasChildActions(action);
	}

	public boolean hasTopLevelActions() {
		return this.realTransaction.hasTopLevelActions();
	}

	public void redoTransaction() throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
		this.realTransaction.redoTransaction();
	}

	public void undoTransaction() throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied, EXTransactionExecution {
		this.realTransaction.undoTransaction();
	}

	public void appendAction(final AbstractRepositoryAction action) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
		this.realTransaction.appendAction(action);
	}

	public IRepositoryElementaryActionFactory getElementaryActionFactory() {
		return this.realTransaction.getElementaryActionFactory();
	}

	public IRepositorySnapshotRO getSnapshot() {
		return this.realTransaction.getSnapshot();
	}

	public RepositoryTransactionState getState() {
		return this.realTransaction.getState();
	}

	public long getTransactionID() {
		return this.realTransaction.getTransactionID();
	}

	/**
	 * The order matters. The listener is removed while the old reference is still held; replacing
	 * the field first would leave the old transaction calling notifyListeners. The wrapper, not
	 * the clone, is returned, so callers keep the same object.
	 */
	public IRepositoryTransactionAdmin cloneTransaction(final IRepositorySnapshotRW snapshot) {
		this.realTransaction.removeListener(this.backendListener);
		this.realTransaction = this.realTransaction.cloneTransaction(snapshot);
		this.realTransaction.addListener(this.backendListener);
		return this;
	}

	public boolean executeTopLevelActions() {
		return this.realTransaction.executeTopLevelActions();
	}

	/**
	 * Exposes the current delegate. After cloneTransaction, this returns a different object than
	 * before.
	 */
	public IRepositoryTransaction getWrappedTransaction() {
		return this.realTransaction;
	}

	/**
	 * Apart from the four methods that take a transaction argument, every method forwards
	 * unchanged to the real manager.
	 */
	private class TransactionManagerProxy implements IRepositoryTransactionManager {

		private final IRepositoryTransactionManager manager;

		public TransactionManagerProxy(final IRepositoryTransactionManager tm) {
			super();
			Assert.checkArgumentBeeingNotNull(tm);
			this.manager = tm;
		}

		public void executeAsTransaction(final AbstractRepositoryAction action) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
			this.manager.executeAsTransaction(action);
		}

		public IRepositoryTransaction[] getConflictingOpenTransactions(final IRepositoryTransaction transaction, final AbstractRepositoryLockSample[] locks) {
			// The assertion, active only with -ea, checks that the caller is the current delegate.
			// The manager is then asked about the wrapper, so conflicts are judged against the
			// object that outside code holds.
			assert transaction == RepositoryTransactionWrapper.this.realTransaction;
			return this.manager.getConflictingOpenTransactions(RepositoryTransactionWrapper.this, locks);
		}

		public IRepositoryElementaryActionFactory getElementaryActionFactory() {
			return this.manager.getElementaryActionFactory();
		}

		public Set getPreActions(final AbstractRepositoryAction action) {
			return this.manager.getPreActions(action);
		}

		public IRepositoryTransaction[] getPredecessorTransactions(final IRepositoryTransaction transaction) {
			// Same substitution as in getConflictingOpenTransactions, so the predecessors returned
			// are relative to the wrapper.
			assert transaction == RepositoryTransactionWrapper.this.realTransaction;
			return this.manager.getPredecessorTransactions(RepositoryTransactionWrapper.this);
		}

		public Set getReActions(final AbstractRepositoryAction action) {
			return this.manager.getReActions(action);
		}

		public IRepositoryTransaction[] getSuccessorTransactions(final IRepositoryTransaction transaction) {
			// Same substitution, so the successors returned are relative to the wrapper.
			assert transaction == RepositoryTransactionWrapper.this.realTransaction;
			return this.manager.getSuccessorTransactions(RepositoryTransactionWrapper.this);
		}

		public long getTransactionID(final IRepositoryTransaction transaction) {
			// The ID comes from the manager's view of the wrapper. getTransactionID on the wrapper
			// therefore reaches the manager through the inner transaction and this proxy.
			assert transaction == RepositoryTransactionWrapper.this.realTransaction;
			return this.manager.getTransactionID(RepositoryTransactionWrapper.this);
		}

		/**
		 * Methods from here on take no transaction argument, so nothing needs substituting.
		 */
		public IRepositoryTransaction[] getTransactions() {
			return this.manager.getTransactions();
		}

		public IRepositoryTransaction openTransaction() throws EXNotReproducibleSnapshot {
			return this.manager.openTransaction();
		}

		public IRepositoryTransaction openTransaction(final IRepositoryPropertySetSample snapshotID) throws EXNotReproducibleSnapshot {
			return this.manager.openTransaction(snapshotID);
		}

		public void registerPreActionFactory(final Class actionType, final IRepositoryPreActionFactory factory) {
			this.manager.registerPreActionFactory(actionType, factory);
		}

		public void registerReActionFactory(final Class actionType, final IRepositoryReActionFactory factory) {
			this.manager.registerReActionFactory(actionType, factory);
		}

		public void shutdown() {
			this.manager.shutdown();
		}

		public void addListener(final IRepositoryTransactionManagerListener listener) {
			this.manager.addListener(listener);
		}

		public void removeListener(final IRepositoryTransactionManagerListener listener) {
			this.manager.removeListener(listener);
		}

		public void clearModifications() {
			this.manager.clearModifications();
		}

		public void workspaceLocksChanged() {
			this.manager.workspaceLocksChanged();
		}

		public void merge() {
			this.manager.merge();
		}

		public boolean undoModifications() {
			return this.manager.undoModifications();
		}
	}

	/**
	 * Merge-state reads and writes go to the current delegate. A value set before cloneTransaction
	 * was set on the old delegate.
	 */
	public RepositoryMergeState getMergeState() {
		return this.realTransaction.getMergeState();
	}

	public RepositoryMergeState getPredecessorMergeState() {
		return this.realTransaction.getPredecessorMergeState();
	}

	public void setMergeState(final RepositoryMergeState newState) {
		this.realTransaction.setMergeState(newState);
	}

	public void setPredecessorMergeState(final RepositoryMergeState newState) {
		this.realTransaction.setPredecessorMergeState(newState);
	}
}

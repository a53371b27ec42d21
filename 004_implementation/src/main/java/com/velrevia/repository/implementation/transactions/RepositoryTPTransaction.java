/*
 * Records repository actions as a tree and runs each one at once against a snapshot, so the
 * snapshot shows the transaction's effects while it is still open. appendAction builds an action
 * struct, with pre- and re-actions supplied by the manager, files it under its parent in
 * childActions and runs it inside the execution wrapper. A stack of running structs tells nested
 * appendAction calls which struct is their parent. Every elementary action that runs is appended
 * to elementaryActions, the list behind partial rollback, undo (newest first) and redo (oldest
 * first). State changes go through stateTransit, which notifies listeners, and cloneTransaction
 * with executeTopLevelActions replays the top-level actions on another snapshot.
 */
package com.velrevia.repository.implementation.transactions;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategory;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IRepositoryIterator_ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotListener;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.implementation.workspace.IRepositoryWorkspaceRW;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.transactions.AbstractRepositoryAction;
import com.velrevia.repository.interFace.transactions.IRepositoryActionStruct;
import com.velrevia.repository.interFace.transactions.IRepositoryElementaryActionFactory;
import com.velrevia.repository.interFace.transactions.IRepositoryTransaction;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionManager;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionStateChangeListener;
import com.velrevia.repository.interFace.transactions.ITransactionExecutionWrapper;
import com.velrevia.repository.interFace.transactions.RepositoryMergeState;
import com.velrevia.repository.interFace.transactions.RepositoryTransactionState;
import com.velrevia.repository.interFace.transactions.exceptions.EXMissingCrossLinkTarget;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.OccurrenceRelationContribution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Transactions are used to append actions to a snapshot. Snapshots are manipulated directly.
 */
public class RepositoryTPTransaction implements IRepositoryTransactionAdmin {

	private static final ILogger logger = Logger.getLogger(RepositoryTPTransaction.class);

	/**
	 * Source of pre- and re-actions, conflict checks, transaction IDs and the predecessor and
	 * successor transactions used by undo and redo.
	 */
	private final IRepositoryTransactionManager manager;
	/**
	 * All snapshot access, including the one handed out by getSnapshot, goes through this proxy so
	 * that writes can be checked against the running action.
	 */
	private final IRepositorySnapshotRW snapshotProxy;
	private RepositoryTransactionState state;
	/**
	 * Structs currently running, innermost last; its last element is the parent for any action
	 * appended while it runs, and it must be empty before consistentStateReached.
	 */
	private final LinkedList currentActionStack = new LinkedList();
	/**
	 * Maps a struct to the list of actions appended while it ran; the null key holds the top-level
	 * list. Only non-elementary structs get an entry.
	 */
	private final Map childActions = new HashMap();
	/**
	 * Every elementary action executed so far, in execution order; undo walks it backwards and
	 * redo forwards.
	 */
	private final List elementaryActions = new ArrayList();
	private final List listeners = new ArrayList();
	/**
	 * Set only on a clone; while true, appendAction refuses new top-level actions until
	 * executeTopLevelActions has replayed the copied ones successfully.
	 */
	private boolean toBeExecuted = false;
	/**
	 * Set on a clone whose source was no longer OPEN, so a successful replay also closes the
	 * clone.
	 */
	private boolean toBeClosed = false;
	private RepositoryMergeState mergeState = RepositoryMergeState.OK;
	private RepositoryMergeState predecessorMergeState = RepositoryMergeState.OK;
	private final ReActionExecutionStrategy reActionStrategy = new SimpleReActionStrategy();

	private final ITransactionExecutionWrapper transactionExecutionWrapper;

	/*
	 * -------------------------------------------------------------------------------------------------
	 * 
	 * Instance methods.
	 */

	/**
	 * @param snapshot
	 *            snapshot to manipulate
	 */
	public RepositoryTPTransaction(final IRepositoryTransactionManager tm, final IRepositorySnapshotRW snapshot,
			final ITransactionExecutionWrapper transactionExecutionWrapper) {
		// Only the manager is checked here; the snapshot is checked by the proxy's constructor.
		Assert.checkArgumentBeeingNotNull(tm);

		this.manager = tm;
		this.snapshotProxy = new RepositorySnapshotProxy(snapshot);
		this.state = RepositoryTransactionState.OPEN;
		// The top-level list must exist from the start, because appendAction and
		// getTopLevelActions read the null key without a null check.
		this.childActions.put(null, new ArrayList());
		this.transactionExecutionWrapper = transactionExecutionWrapper;
	}

	/**
	 * @see com.velrevia.repository.interFace.transactions.IRepositoryTransaction#getSnapshot()
	 */
	@Override
	public IRepositorySnapshotRO getSnapshot() {
		return this.snapshotProxy;
	}

	/**
	 * @see com.velrevia.repository.interFace.transactions.IRepositoryTransaction#getTransactionID()
	 */
	@Override
	public long getTransactionID() {
		// The ID is held by the manager, not by this object.
		return this.manager.getTransactionID(this);
	}

	/**
	 * @see com.velrevia.repository.interFace.transactions.IRepositoryTransaction#appendAction(com.velrevia.repository.interFace.transactions.AbstractRepositoryAction)
	 */
	@Override
	public void appendAction(final AbstractRepositoryAction action) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
		Assert.checkArgumentBeeingNotNull(action);
		// Which states accept new actions is decided by the state type, not here.
		Assert.checkState(this.state.canActionsBeAppended());

		IRepositoryActionStruct parent = null;

		// A non-empty stack means this call comes from inside a running action, so the new action
		// becomes a child of the innermost running struct.
		if (!this.currentActionStack.isEmpty()) {
			parent = (IRepositoryActionStruct) this.currentActionStack.getLast();
			// Elementary structs get no child list in childActions, so a child of one would find
			// no list to join.
			assert !(parent.getAction() instanceof AbstractElementaryAction) : "Elementary actions cannot have child actions."; //$NON-NLS-1$
		} else {
			// A top-level append starts execution, so the state moves to EXECUTING here;
			// executeActionStruct moves it back to OPEN when this action ends.
			Assert.checkState(!this.toBeExecuted);
			this.stateTransit(RepositoryTransactionState.EXECUTING);
		}

		final IRepositoryActionStruct actionStruct = this.createActionStruct(action, parent);
		// getParent is null for a top-level action, which selects the top-level list; the struct
		// is listed before it runs, so a failed top-level struct must be removed again later.
		final List children = (List) this.childActions.get(actionStruct.getParent());
		children.add(actionStruct);

		this.executeActionStruct(actionStruct); // exceptions are passed through
	}

	/**
	 * Replays the top-level actions copied by cloneTransaction and reports success. Failures are
	 * logged, not thrown; on failure the transaction is reset to the copied action list, the merge
	 * state becomes ERROR and toBeExecuted stays true, so the method returns false and can be
	 * called again.
	 */
	@Override
	public boolean executeTopLevelActions() {

		Assert.checkState(this.toBeExecuted);

		final List topLevelActions = (List) this.childActions.get(null);
		// A failed top-level action removes itself from topLevelActions, so the copy keeps the
		// loop stable and gives the full list back in the finally block.
		final List topLevelActionsClone = new ArrayList(topLevelActions);

		try {
			final Iterator iter = topLevelActionsClone.iterator();
			while (iter.hasNext()) {
				final IRepositoryActionStruct action = (IRepositoryActionStruct) iter.next();
				// Each top-level action returns the transaction to OPEN, as in appendAction.
				this.stateTransit(RepositoryTransactionState.EXECUTING);
				this.executeActionStruct(action);
			}
			// Only a clone whose source was already closed is closed after a full replay.
			if (this.toBeClosed) {
				this.closeTransaction();
			}
		} catch (final RuntimeException e) {
			logger.info("Merge failed", e);
		} catch (final EXNotReproducibleSnapshot e) {
			logger.info("Merge failed", e);
		} catch (final EXTransactionExecution e) {
			logger.info("Merge failed", e);
		} catch (final EXPermissionDenied e) {
			logger.info("Merge failed", e);
		} catch (final EXLockDenied e) {
			logger.info("Merge failed", e);
		} finally {
			// Sizes differ only when a top-level struct was removed after failing. Example: three
			// copied actions A, B and C, where B fails; the live list shrinks to [A, C] while the
			// copy still has 3 entries, so this branch undoes A and restores [A, B, C].
			if (topLevelActions.size() != topLevelActionsClone.size()) {
				try {
					// A failed top-level action leaves the transaction open, and an open one
					// cannot be undone. The actions replayed before it are then rolled back
					// like a failed one, newest first.
					if (this.state == RepositoryTransactionState.OPEN) {
						this.stateTransit(RepositoryTransactionState.EXECUTING);
						this.stateTransit(RepositoryTransactionState.PARTIAL_ROLLBACK);
						// These entries are only rolled back, not removed; the whole list is
						// cleared after the try block.
						for (int i = this.elementaryActions.size() - 1; i >= 0; --i) {
							((AbstractElementaryAction) this.elementaryActions.get(i)).rollback(this);
						}
						this.stateTransit(RepositoryTransactionState.OPEN);
						this.snapshotProxy.consistentStateReached();
					} else {
						// In a state other than OPEN the work is handed to undoTransaction, which
						// accepts only CLOSED or FAILED.
						this.undoTransaction();
					}
				} catch (final EXNotReproducibleSnapshot e) {
					logger.info("Merge failed", e);
				} catch (final EXPermissionDenied e) {
					logger.info("Merge failed", e);
				} catch (final EXLockDenied e) {
					logger.info("Merge failed", e);
				} catch (final EXTransactionExecution e) {
					logger.info("Merge failed", e);
				}
				// Resets the tree to fresh, empty child lists for the copied structs so that a
				// later call can replay them from scratch.
				this.elementaryActions.clear();
				this.childActions.clear();
				this.childActions.put(null, topLevelActionsClone);
				this.restoreChildLists(topLevelActionsClone);
				this.reActionStrategy.cleanUp();
				this.setMergeState(RepositoryMergeState.ERROR);
			} else {
				this.toBeExecuted = false;
			}
		}
		return !this.toBeExecuted;
	}

	/*
	 * This method executes the action stored in the given structure. The following steps ensure proper handling of actions:
	 * 
	 * 1. All pre-actions are executed (recursively). 2. The action itself is executed. 3. After success, re-actions are executed (recursively)(in re-action strategy). 4. If one of the steps 1-3 fails, the action and its pre- and re-actions are cleaned up by calling cleanUp(IRepositoryActionStruct). 5. For a top-level action that failed, the elementary actions executed since its start are rolled back and BEFORE the exception is passed on, a consistent state is reached by calling consistentStateReached().
	 * 
	 * All steps run inside the transaction execution wrapper. Exceptions are collected in the thrownException array and rethrown after the wrapper has returned.
	 */
	private void executeActionStruct(final IRepositoryActionStruct actionStruct) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {

		// Runnable.run cannot throw checked exceptions, so the first exception is stored in this
		// one-element array and rethrown after the wrapper returns.
		final Throwable thrownException[] = new Throwable[1];

		this.transactionExecutionWrapper.run(new Runnable() {
			@Override
			public void run() {
				// Pushed before the pre-actions run so that anything they or the action append is
				// filed under this struct and the proxy sees it as the running action.
				RepositoryTPTransaction.this.pushActionStack(actionStruct);
				RepositoryTPTransaction.this.reActionStrategy.actionToBeExecuted(actionStruct);

				// Marks where this action's elementary actions begin; a failed top-level action
				// rolls back exactly the entries from here on.
				final int elementaryActionIndex = RepositoryTPTransaction.this.elementaryActions.size();
				try {

					RepositoryTPTransaction.this.executeActionSet(actionStruct.getPreActions()); // pre-actions
					RepositoryTPTransaction.this.executeAction(actionStruct); // this action
					RepositoryTPTransaction.this.reActionStrategy.actionExecuted(actionStruct); // re-actions
				} catch (final EXNotReproducibleSnapshot e) {
					thrownException[0] = e;
				} catch (final EXTransactionExecution e) {
					thrownException[0] = e;
				} catch (final EXPermissionDenied e) {
					thrownException[0] = e;
				} catch (final EXLockDenied e) {
					thrownException[0] = e;
				} catch (final Error e) {
					thrownException[0] = e;
				} catch (final RuntimeException e) {
					thrownException[0] = e;
				}

				// Popped before the rollback and before consistentStateReached, which requires an
				// empty stack.
				RepositoryTPTransaction.this.popActionStack();

				if (thrownException[0] != null) {
					RepositoryTPTransaction.this.cleanUp(actionStruct); // pre-actions and re-actions are cleaned up
				}

				// A nested struct leaves rollback and the return to OPEN to its top-level
				// ancestor; its exception passes through the parent's execute and, when not caught
				// there, fails the ancestor.
				if (actionStruct.getParent() == null) {
					if (thrownException[0] != null) {
						RepositoryTPTransaction.logger.debug(new StringBuilder("Rolling action (") //$NON-NLS-1$
								.append(actionStruct.getAction().getName()).append(") back due to exception.").toString(), thrownException[0]); //$NON-NLS-1$

						RepositoryTPTransaction.this.stateTransit(RepositoryTransactionState.PARTIAL_ROLLBACK);

						final List children = (List) RepositoryTPTransaction.this.childActions.get(actionStruct.getParent());

						// The failed struct is dropped from the top-level list so it no longer
						// appears among the transaction's actions; executeTopLevelActions relies
						// on this shrink to detect failure.
						children.remove(actionStruct);
						try {
							// Rolls back newest first and removes each entry, so elementaryActions
							// again ends with the actions of earlier successful top-level actions.
							// Example: with 5 entries and a start index of 3, entries 4 and 3 are
							// rolled back and 3 remain.
							for (int i = RepositoryTPTransaction.this.elementaryActions.size() - 1; i >= elementaryActionIndex; --i) {
								final AbstractElementaryAction elementaryAction = (AbstractElementaryAction) RepositoryTPTransaction.this.elementaryActions.remove(i);
								elementaryAction.rollback(RepositoryTPTransaction.this);
							}
						} catch (final Throwable e) {
							RepositoryTPTransaction.logger.error(e);
							// A rollback that itself fails leaves the snapshot in an unknown
							// state, so the transaction moves to FAILED instead of back to OPEN.
							RepositoryTPTransaction.this.stateTransit(RepositoryTransactionState.FAILED);
							throw new RuntimeException("Cannot rollback action.", e); //$NON-NLS-1$
						}
					}

					// Reached after success and after a completed rollback alike; either way the
					// top-level call ends with the transaction OPEN and the snapshot told it is
					// consistent.
					RepositoryTPTransaction.this.stateTransit(RepositoryTransactionState.OPEN);
					RepositoryTPTransaction.this.snapshotProxy.consistentStateReached();
				}

			}
		});

		// Rethrows the stored exception under its own type so the checked exceptions declared by
		// this method keep their type; any other Throwable is wrapped in a RuntimeException.
		if (thrownException[0] != null) {
			if (thrownException[0] instanceof EXNotReproducibleSnapshot) {
				throw (EXNotReproducibleSnapshot) thrownException[0];
			} else if (thrownException[0] instanceof EXTransactionExecution) {
				throw (EXTransactionExecution) thrownException[0];
			} else if (thrownException[0] instanceof EXPermissionDenied) {
				throw (EXPermissionDenied) thrownException[0];
			} else if (thrownException[0] instanceof EXLockDenied) {
				throw (EXLockDenied) thrownException[0];
			} else if (thrownException[0] instanceof Error) {
				throw (Error) thrownException[0];
			} else if (thrownException[0] instanceof RuntimeException) {
				throw (RuntimeException) thrownException[0];
			} else {
				throw new RuntimeException(thrownException[0]);
			}
		}
	}

	/**
	 * Elementary actions get a struct without pre- or re-actions and without a child list. Other
	 * actions get struct sets for the pre- and re-actions the manager reports, built recursively
	 * with a null parent, plus an empty child list of their own.
	 */
	private IRepositoryActionStruct createActionStruct(final AbstractRepositoryAction action, final IRepositoryActionStruct parent) {
		assert action != null;

		final IRepositoryActionStruct actionStruct;
		if (action instanceof AbstractElementaryAction) {
			actionStruct = new RepositoryActionStruct(action, parent, this);
		} else {
			final Set before = this.convertToActionStructSet(this.manager.getPreActions(action));
			final Set after = this.convertToActionStructSet(this.manager.getReActions(action));
			actionStruct = new RepositoryActionStruct(action, parent, this, before, after);
			this.childActions.put(actionStruct, new ArrayList());
		}
		return actionStruct;
	}

	private Set convertToActionStructSet(final Set actionSet) {
		assert actionSet != null;

		// A HashSet, so the order in which pre- or re-actions later run is not the order of the
		// manager's set; an empty input gives an empty set.
		final Set result = new HashSet();

		final Iterator iter = actionSet.iterator();
		while (iter.hasNext()) {
			final AbstractRepositoryAction action = (AbstractRepositoryAction) iter.next();
			result.add(this.createActionStruct(action, null));
		}

		return result;
	}

	/**
	 * Recreates empty child lists for every non-elementary struct in the given structs and,
	 * recursively, in their pre- and re-actions, matching what createActionStruct built for them.
	 */
	private void restoreChildLists(final Collection actionStructs) {
		for (final Iterator iter = actionStructs.iterator(); iter.hasNext();) {
			final IRepositoryActionStruct actionStruct = (IRepositoryActionStruct) iter.next();
			if (!(actionStruct.getAction() instanceof AbstractElementaryAction)) {
				this.childActions.put(actionStruct, new ArrayList());
				this.restoreChildLists(actionStruct.getPreActions());
				this.restoreChildLists(actionStruct.getReActions());
			}
		}
	}

	/**
	 * Walks a failed struct's pre-actions, re-actions and appended children depth first, drops
	 * each non-elementary struct's child list and tells the re-action strategy about each struct.
	 * It touches only the tree; undoing snapshot changes is left to the caller's rollback.
	 */
	private void cleanUp(final IRepositoryActionStruct action) {
		assert action != null;

		final Collection preActions = action.getPreActions();
		for (final Iterator iter = preActions.iterator(); iter.hasNext();) {
			this.cleanUp((IRepositoryActionStruct) iter.next());
		}

		final Collection reActions = action.getReActions();
		for (final Iterator iter = reActions.iterator(); iter.hasNext();) {
			this.cleanUp((IRepositoryActionStruct) iter.next());
		}

		if (!(action.getAction() instanceof AbstractElementaryAction)) {
			// Removing the entry means getChildActions on this struct returns an empty array
			// afterwards.
			final List children = (List) this.childActions.remove(action);
			if (children != null) {
				for (int i = 0; i < children.size(); ++i) {
					final IRepositoryActionStruct child = (IRepositoryActionStruct) children.get(i);
					this.cleanUp(child);
				}
			}
		}

		this.reActionStrategy.cleanUp(action);
	}

	/*
	 * Executes a single action. Elementary actions are recorded and checked for conflicts with other open transactions.
	 */
	private void executeAction(final IRepositoryActionStruct actionStruct) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
		assert actionStruct != null;

		if (RepositoryTPTransaction.logger.isTraceEnabled()) {
			RepositoryTPTransaction.logger.trace(new StringBuilder("Executing: ").append(actionStruct.getAction().getName()).toString()); //$NON-NLS-1$
		}

		// The action runs with this transaction, so a compound action's own appendAction calls
		// become its children through the current stack.
		actionStruct.getAction().execute(this); // exceptions are passed through

		// Only elementary actions can access snapshots.
		if (actionStruct.getAction() instanceof AbstractElementaryAction) {
			final AbstractElementaryAction action = (AbstractElementaryAction) actionStruct.getAction();

			// Recorded before the conflict check, so a conflict exception still leaves the action
			// in the list and the top-level rollback undoes it.
			this.elementaryActions.add(action);

			// The manager compares this action's locks with other open transactions; any match
			// aborts the action with a RuntimeException.
			final IRepositoryTransaction conflictingTransactions[] = this.manager.getConflictingOpenTransactions(this, action.getLocks());

			if (conflictingTransactions.length > 0) {
				final StringBuffer message = new StringBuffer("Conflict with open transaction(s) with the following transaction ID(s): "); //$NON-NLS-1$

				// Joins the IDs as readable prose. Example: IDs 4, 7 and 9 give "...: 4, 7 and
				// 9."; a single ID 4 gives "...: 4.".
				for (int i = 0; i < conflictingTransactions.length; ++i) {
					if (i > 0) {
						if (i == conflictingTransactions.length - 1) {
							message.append(" and "); //$NON-NLS-1$
						} else {
							message.append(", "); //$NON-NLS-1$
						}
					}
					message.append(conflictingTransactions[i].getTransactionID());
				}
				message.append('.');
				throw new RuntimeException(message.toString());
			}
		}
	}

	/**
	 * Runs pre- and re-action structs recursively: each struct's own pre-actions, then the struct,
	 * then its re-actions. These structs do not pass through executeActionStruct, so they get no
	 * top-level rollback of their own.
	 */
	private void executeActionSet(final Set actionStructs) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
		assert actionStructs != null;

		for (final Iterator iter = actionStructs.iterator(); iter.hasNext();) {
			final IRepositoryActionStruct action = (IRepositoryActionStruct) iter.next();
			// Pushed so that nested appends attach to this struct and the proxy checks it; the
			// finally block keeps the stack balanced when an exception escapes.
			this.pushActionStack(action);
			try {
				this.executeActionSet(action.getPreActions());
				this.executeAction(action);
				this.executeActionSet(action.getReActions());
			} finally {
				this.popActionStack();
			}
		}
	}

	private void pushActionStack(final IRepositoryActionStruct actionStruct) {
		assert actionStruct != null;

		this.currentActionStack.addLast(actionStruct);
	}

	private IRepositoryActionStruct popActionStack() {
		assert !this.currentActionStack.isEmpty();

		return (IRepositoryActionStruct) this.currentActionStack.removeLast();
	}

	/**
	 * @see com.velrevia.repository.interFace.transactions.IRepositoryTransaction#getChildActions(com.velrevia.repository.interFace.transactions.IRepositoryActionStruct)
	 */
	@Override
	public IRepositoryActionStruct[] getChildActions(final IRepositoryActionStruct action) {
		Assert.checkArgumentBeeingNotNull(action);

		return this.getChildren(action);
	}

	/**
	 * @see com.velrevia.repository.interFace.transactions.IRepositoryTransaction#getTopLevelActions()
	 */
	@Override
	public IRepositoryActionStruct[] getTopLevelActions() {
		return this.getChildren(null);
	}

	/**
	 * @see com.velrevia.repository.interFace.transactions.IRepositoryTransaction#hasChildActions(com.velrevia.repository.interFace.transactions.IRepositoryActionStruct)
	 */
	@Override
	public boolean hasChildActions(final IRepositoryActionStruct action) {
		Assert.checkArgumentBeeingNotNull(action);

		return this.hasChildren(action);
	}

	/**
	 * @see com.velrevia.repository.interFace.transactions.IRepositoryTransaction#hasTopLevelActions()
	 */
	@Override
	public boolean hasTopLevelActions() {
		return this.hasChildren(null);
	}

	/*
	 * Returns the children of the given action struct.
	 */
	private IRepositoryActionStruct[] getChildren(final IRepositoryActionStruct action) {
		// A missing list (an elementary struct or one already cleaned up) is treated as empty; the
		// caller gets a new array, not the live list.
		List children = (List) this.childActions.get(action);

		if (children == null) {
			children = Collections.EMPTY_LIST;
		}

		return (IRepositoryActionStruct[]) children.toArray(new IRepositoryActionStruct[children.size()]);
	}

	private boolean hasChildren(final IRepositoryActionStruct action) {
		final List children = (List) this.childActions.get(action);

		if (children == null) {
			return false;
		} else {
			return !children.isEmpty();
		}
	}

	/**
	 * @see com.velrevia.repository.interFace.transactions.IRepositoryTransaction#getElementaryActionFactory()
	 */
	@Override
	public IRepositoryElementaryActionFactory getElementaryActionFactory() {
		return this.manager.getElementaryActionFactory();
	}

	@Override
	public void closeTransaction() {
		// Closing is a no-op in any state but OPEN; the strategy performs the actual transition,
		// which for the simple strategy is to CLOSED.
		if (this.state == RepositoryTransactionState.OPEN) {
			this.reActionStrategy.transactionClosing();

			assert (this.state == RepositoryTransactionState.CLOSED) || (this.state == RepositoryTransactionState.FAILED);
		}
	}

	/*
	 * -------------------------------------------------------------------------------------------------
	 * 
	 * Internal methods of the transaction administrator.
	 */

	/**
	 * @see com.velrevia.repository.implementation.transactions.IRepositoryTransactionAdmin#getState()
	 */
	@Override
	public RepositoryTransactionState getState() {
		return this.state;
	}

	/**
	 * @see com.velrevia.repository.implementation.transactions.IRepositoryTransactionAdmin#undoTransaction()
	 */
	@Override
	public void undoTransaction() throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied, EXTransactionExecution {
		// Successors are undone first, from the end of the manager's array back, skipping those
		// already rolled back or failed, so that later changes are removed before this
		// transaction's own.
		Assert.checkState((this.state == RepositoryTransactionState.CLOSED) || (this.state == RepositoryTransactionState.FAILED));

		final IRepositoryTransaction dependencies[] = this.manager.getSuccessorTransactions(this);
		for (int i = dependencies.length - 1; i >= 0; --i) {
			final IRepositoryTransaction transaction = dependencies[i];
			if ((transaction.getState() != RepositoryTransactionState.ROLLED_BACK) && (transaction.getState() != RepositoryTransactionState.FAILED)) {

				transaction.undoTransaction();
			}
		}

		this.stateTransit(RepositoryTransactionState.ROLLING_BACK);
		for (int i = this.elementaryActions.size() - 1; i >= 0; --i) {
			final AbstractElementaryAction action = (AbstractElementaryAction) this.elementaryActions.get(i);
			if (RepositoryTPTransaction.logger.isTraceEnabled()) {
				RepositoryTPTransaction.logger.trace(new StringBuilder("Rolling back elementary action #").append(i).append(": ").append(action.getName()).toString()); //$NON-NLS-1$ //$NON-NLS-2$
			}
			try {
				// In a FAILED transaction some actions may already be rolled back by a broken
				// partial rollback; only those still executed are rolled back here.
				assert action.isExecuted() || (action.isRolledBack() && (this.state == RepositoryTransactionState.FAILED));
				if (action.isExecuted()) {
					action.rollback(this);
				}
			} catch (final EXNotReproducibleSnapshot e) {
				RepositoryTPTransaction.logger.error(new StringBuilder("Undoing transaction failed at action \"").append(action.getName()).append("\" with index ").append(i).append('.').toString(), e); //$NON-NLS-1$ //$NON-NLS-2$
				this.stateTransit(RepositoryTransactionState.FAILED);
				// Each failure sets FAILED and rethrows, leaving the remaining, older actions
				// untouched; a later undo from FAILED rolls back only those still executed.
				throw e;
			} catch (final EXPermissionDenied e) {
				RepositoryTPTransaction.logger.error(new StringBuilder("Undoing transaction failed at action \"").append(action.getName()).append("\" with index ").append(i).append('.').toString(), e); //$NON-NLS-1$ //$NON-NLS-2$
				this.stateTransit(RepositoryTransactionState.FAILED);
				throw e;
			} catch (final EXLockDenied e) {
				RepositoryTPTransaction.logger.error("unhandled catch block", e); //$NON-NLS-1$
				RepositoryTPTransaction.logger.error(new StringBuilder("Undoing transaction failed at action \"").append(action.getName()).append("\" with index ").append(i).append('.').toString(), e); //$NON-NLS-1$ //$NON-NLS-2$
				this.stateTransit(RepositoryTransactionState.FAILED);
				throw e;
			}
		}
		this.stateTransit(RepositoryTransactionState.ROLLED_BACK);
		this.snapshotProxy.consistentStateReached();

		assert (this.state == RepositoryTransactionState.ROLLED_BACK) || (this.state == RepositoryTransactionState.FAILED);
	}

	/**
	 * @see com.velrevia.repository.implementation.transactions.IRepositoryTransactionAdmin#redoTransaction()
	 */
	@Override
	public void redoTransaction() throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
		Assert.checkState(this.state == RepositoryTransactionState.ROLLED_BACK);

		// Rolled-back predecessors are redone first, in the manager's order, so this transaction's
		// actions are replayed on top of the changes they depend on.
		final IRepositoryTransaction[] dependencies = this.manager.getPredecessorTransactions(this);
		for (final IRepositoryTransaction transaction : dependencies) {
			if (transaction.getState() == RepositoryTransactionState.ROLLED_BACK) {
				transaction.redoTransaction();
			}
		}

		this.stateTransit(RepositoryTransactionState.REDOING);

		for (int i = 0; i < this.elementaryActions.size(); ++i) {
			final AbstractElementaryAction action = (AbstractElementaryAction) this.elementaryActions.get(i);

			if (RepositoryTPTransaction.logger.isTraceEnabled()) {
				RepositoryTPTransaction.logger.trace(new StringBuilder("Redoing elementary action #").append(i).append(": ").append(action.getName()).toString()); //$NON-NLS-1$ //$NON-NLS-2$
			}

			// Runs the recorded action directly, not through executeAction, so the list is not
			// appended to again and no conflict check is made.
			action.execute(this);
		}
		this.stateTransit(RepositoryTransactionState.CLOSED);
		this.snapshotProxy.consistentStateReached();

		assert this.state == RepositoryTransactionState.CLOSED;
	}

	/**
	 * @see com.velrevia.repository.implementation.transactions.IRepositoryTransactionAdmin#getRequiredLocks()
	 */
	@Override
	public AbstractRepositoryLockSample[] getRequiredLocks() {
		// Concatenates the locks of all elementary actions in execution order; duplicates are
		// kept.
		final List locks = new ArrayList();

		for (int i = 0; i < this.elementaryActions.size(); ++i) {
			final AbstractElementaryAction action = (AbstractElementaryAction) this.elementaryActions.get(i);

			locks.addAll(Arrays.asList(action.getLocks()));
		}

		return (AbstractRepositoryLockSample[]) locks.toArray(new AbstractRepositoryLockSample[locks.size()]);
	}

	/**
	 * @see com.velrevia.repository.implementation.transactions.IRepositoryTransactionAdmin#getPredecessorTransactions()
	 */
	@Override
	public IRepositoryTransaction[] getPredecessorTransactions() {
		return this.manager.getPredecessorTransactions(this);
	}

	/**
	 * @see com.velrevia.repository.implementation.transactions.IRepositoryTransactionAdmin#getSuccessorTransactions()
	 */
	@Override
	public IRepositoryTransaction[] getSuccessorTransactions() {
		return this.manager.getSuccessorTransactions(this);
	}

	/**
	 * @see com.velrevia.repository.implementation.transactions.IRepositoryTransactionAdmin#addListener(com.velrevia.repository.interFace.transactions.IRepositoryTransactionStateChangeListener)
	 */
	@Override
	public void addListener(final IRepositoryTransactionStateChangeListener listener) {
		Assert.checkArgumentBeeingNotNull(listener);

		// Duplicates, judged by equals, are ignored, so a listener is notified once per change.
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	/**
	 * @see com.velrevia.repository.implementation.transactions.IRepositoryTransactionAdmin#removeListener(com.velrevia.repository.interFace.transactions.IRepositoryTransactionStateChangeListener)
	 */
	@Override
	public void removeListener(final IRepositoryTransactionStateChangeListener listener) {
		assert listener != null;

		this.listeners.remove(listener);
	}

	private void notifyListeners() {
		for (final Iterator iter = this.listeners.iterator(); iter.hasNext();) {
			final IRepositoryTransactionStateChangeListener l = (IRepositoryTransactionStateChangeListener) iter.next();
			try {
				l.stateChanged(this);
			} catch (final RuntimeException e) {
				RepositoryTPTransaction.logger.warn(e);
			}
		}
	}

	private void stateTransit(final RepositoryTransactionState newState) {
		assert newState != null;

		final RepositoryTransactionState oldState = this.state;
		// The state type decides which state results from the requested one; listeners are
		// notified only when the state actually changed.
		this.state = this.state.transit(newState);

		if (oldState != this.state) {
			this.notifyListeners();
		}
	}

	/**
	 * Builds a new transaction on another snapshot with the same manager and wrapper. Each
	 * top-level action is cloned and given a fresh struct, so the manager supplies its pre- and
	 * re-actions again; appended children are not copied. Nothing runs until
	 * executeTopLevelActions is called on the clone.
	 */
	@Override
	public IRepositoryTransactionAdmin cloneTransaction(final IRepositorySnapshotRW snapshot) {
		Assert.checkState(
				(this.state == RepositoryTransactionState.OPEN)
						|| (this.state == RepositoryTransactionState.CLOSED)
						|| (this.state == RepositoryTransactionState.FAILED)
						|| (this.state == RepositoryTransactionState.ROLLED_BACK));

		final RepositoryTPTransaction clone = new RepositoryTPTransaction(this.manager, snapshot,
				this.transactionExecutionWrapper);

		final List topLevelActions = (List) this.childActions.get(null);
		final List clonedActions = (List) clone.childActions.get(null);

		for (final Iterator iter = topLevelActions.iterator(); iter.hasNext();) {
			final IRepositoryActionStruct actionStruct = (IRepositoryActionStruct) iter.next();
			try {
				clonedActions.add(clone.createActionStruct((AbstractRepositoryAction) actionStruct.getAction().clone(), null));
			} catch (final CloneNotSupportedException e) {
				// A top-level action that cannot be cloned aborts the whole clone with a
				// RuntimeException.
				RepositoryTPTransaction.logger.error(new StringBuilder("Action not clonable (\"").append(actionStruct.getAction().getName()).append("\")").toString(), e); //$NON-NLS-1$ //$NON-NLS-2$
				throw new RuntimeException(e);
			}
		}

		clone.toBeExecuted = true;
		clone.toBeClosed = this.state != RepositoryTransactionState.OPEN;

		return clone;
	}

	/**
	 * Set to ERROR by executeTopLevelActions after a failed replay; otherwise changed only through
	 * the setter.
	 */
	@Override
	public RepositoryMergeState getMergeState() {
		return this.mergeState;
	}

	@Override
	public RepositoryMergeState getPredecessorMergeState() {
		return this.predecessorMergeState;
	}

	@Override
	public void setMergeState(final RepositoryMergeState newState) {
		Assert.checkArgumentBeeingNotNull(newState);
		this.mergeState = newState;
	}

	@Override
	public void setPredecessorMergeState(final RepositoryMergeState newState) {
		Assert.checkArgumentBeeingNotNull(newState);
		this.predecessorMergeState = newState;
	}

	/*
	 * -------------------------------------------------------------------------------------------------
	 * 
	 * Inner classes.
	 */

	/*
	 * These methods are called at different times in the process of executing re-actions.
	 */
	private interface ReActionExecutionStrategy {
		void actionToBeExecuted(IRepositoryActionStruct action); // the action is about to be executed

		void cleanUp(); // cleans up executed re-actions (after a failure)

		void cleanUp(IRepositoryActionStruct action);
		// cleans up re-actions after an action could not be executed

		void actionExecuted(IRepositoryActionStruct action) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied;
		// the action has been executed sucessfully

		void transactionClosing(); // the transaction is closed successfully
	}

	/**
	 * Forwards every call to the wrapped snapshot; the writing calls first check that they are
	 * made from a running elementary action.
	 */
	private class RepositorySnapshotProxy implements IRepositorySnapshotRW {

		private final IRepositorySnapshotRW repositorySnapshot;

		/**
		 * @param snapshot
		 *            snapshot to manipulate
		 */
		public RepositorySnapshotProxy(final IRepositorySnapshotRW snapshot) {
			Assert.checkArgumentBeeingNotNull(snapshot);

			this.repositorySnapshot = snapshot;
		}

		/**
		 * The state check is an assertion and runs only with assertions enabled. In EXECUTING the
		 * innermost running struct must be elementary, so compound actions change the snapshot
		 * only through elementary children; during rollback or redo actions run without being
		 * pushed, so no stack check is made.
		 */
		private void checkOperationContext() {
			assert RepositoryTPTransaction.this.state.isExecutionState();

			if (RepositoryTPTransaction.this.state == RepositoryTransactionState.EXECUTING) {
				final IRepositoryActionStruct action =
						(IRepositoryActionStruct) RepositoryTPTransaction.this.currentActionStack.getLast();
				assert action != null;

				Assert.checkObjectArgumentToBeInstanceOf(action.getAction(), AbstractElementaryAction.class);
			}
		}

		@Override
		public IRepositoryObject createObject(final IRepositoryObject parentObject, final IRepositoryObjectSample objectToCreate)
				throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied {
			checkOperationContext();

			return this.repositorySnapshot.createObject(parentObject, objectToCreate);
		}

		@Override
		public void modifyObjectTypeCategory(final IRepositoryObject objectToModify, final IRepositoryObjectTypeCategoryID newCategoryID) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied {
			checkOperationContext();

			this.repositorySnapshot.modifyObjectTypeCategory(objectToModify, newCategoryID);
		}

		@Override
		public void modifyAttributeSet(final IRepositoryAttributeSet attributeSetToModify, final IRepositoryPropertySetSample newAttributeSetValue)
				throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied {
			checkOperationContext();

			this.repositorySnapshot.modifyAttributeSet(attributeSetToModify, newAttributeSetValue);
		}

		@Override
		public void deleteObject(final IRepositoryObject objectToDelete) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied {
			checkOperationContext();

			this.repositorySnapshot.deleteObject(objectToDelete);
		}

		@Override
		public void moveObject(final IRepositoryObject objectToMove, final IRepositoryObject newParentObject) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied {
			checkOperationContext();

			this.repositorySnapshot.moveObject(objectToMove, newParentObject);
		}

		@Override
		public void createRelation(final ICrossLinkRepositoryRelationSample relationSample) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied {
			checkOperationContext();

			this.repositorySnapshot.createRelation(relationSample);
		}

		@Override
		public void deleteRelation(final ICrossLinkRepositoryRelation relation) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied {
			checkOperationContext();

			this.repositorySnapshot.deleteRelation(relation);
		}

		@Override
		public IRepositoryInterfaceRO getRepositoryInterface() {
			return this.repositorySnapshot.getRepositoryInterface();
		}

		@Override
		public IRepositoryObject getRepositoryRootObject() throws EXNotReproducibleSnapshot {
			return this.repositorySnapshot.getRepositoryRootObject();
		}

		@Override
		public IList_<IRepositoryObjectTypeCategory> getAllObjectTypeCategoriesForObjectType(final IRepositoryObjectType repObjectType) {
			return this.repositorySnapshot.getAllObjectTypeCategoriesForObjectType(repObjectType);
		}

		@Override
		public IRepositoryObjectTypeCategory getObjectTypeCategory(final IRepositoryObjectTypeCategoryID repObjectTypeCategoryID) {
			return this.repositorySnapshot.getObjectTypeCategory(repObjectTypeCategoryID);
		}

		@Override
		public void closeSnapshot() {
			// The snapshot's lifetime belongs to the transaction, so closing it through the proxy
			// is refused.
			Assert.unsupportedOperation("Call IRepositoryTransaction.closeTransaction() instead."); //$NON-NLS-1$
		}

		@Override
		public IRepositoryObject findRepositoryObject(final IRepositoryObjectType objectType,
				final IRepositoryPropertySetSample objectID) throws EXNotReproducibleSnapshot {
			return this.repositorySnapshot.findRepositoryObject(objectType, objectID);
		}

		@Override
		public IRepositoryIterator_IRepositoryObject findAllObjectOfType(final IRepositoryObjectType repObjectType)
				throws EXNotReproducibleSnapshot {
			return this.repositorySnapshot.findAllObjectOfType(repObjectType);
		}

		@Override
		public IRepositoryObject findObjectByIDProperty(final IRepositoryPropertyType idPropertyType, final IRepositoryData propertyValue)
				throws EXNotReproducibleSnapshot {
			return this.repositorySnapshot.findObjectByIDProperty(idPropertyType, propertyValue);
		}

		@Override
		public IRepositoryObject findObjectByNameProperty(final IRepositoryPropertyType namePropertyType, final IRepositoryData propertyValue, final IRepositoryObject parentObject)
				throws EXNotReproducibleSnapshot {
			return this.repositorySnapshot.findObjectByNameProperty(namePropertyType, propertyValue, parentObject);
		}

		@Override
		public IRepositoryIterator_ICrossLinkRepositoryRelation findCrossLinkRelations(final ICrossLinkRepositoryRelationType relationType,
				final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID)
				throws EXNotReproducibleSnapshot, EXMissingCrossLinkTarget {
			return this.repositorySnapshot.findCrossLinkRelations(relationType, roleID2ObjectID);
		}

		@Override
		public IRepositoryObjectSample getSnapshotInformation() {
			return this.repositorySnapshot.getSnapshotInformation();
		}

		@Override
		public IRepositoryTypeManagerRO getTypeManager() {
			return this.repositorySnapshot.getTypeManager();
		}

		@Override
		public void consistentStateReached() {
			// An empty stack means no action is half done; this is why executeActionStruct pops
			// its struct before calling here.
			Assert.checkState(RepositoryTPTransaction.this.currentActionStack.isEmpty());

			this.repositorySnapshot.consistentStateReached();
		}

		@Override
		public IRepositoryWorkspaceRW getRepositoryWorkspace() {
			return this.repositorySnapshot.getRepositoryWorkspace();
		}

		@Override
		public boolean isOpen() {
			return this.repositorySnapshot.isOpen();
		}

		@Override
		public ListenerManager<IRepositorySnapshotListener> getListenerManager() {
			return this.repositorySnapshot.getListenerManager();
		}

		@Override
		public IOccurrenceRepositoryRelation findOccurrenceRelation(final IOccurrenceRepositoryRelationType relationType, final IRepositoryPropertySetSample occurenceContainingObjectID,
				final String occurenceID) throws EXNotReproducibleSnapshot {
			return this.repositorySnapshot.findOccurrenceRelation(relationType, occurenceContainingObjectID, occurenceID);
		}

		@Override
		public void modifyOccurrences(final OccurrenceRelationContribution occRelationContribution,
				final ICollection_<IOccurrenceRepositoryRelationReference> occurenceRelationsToDelete,
				final ICollection_<IOccurrenceRepositoryRelationSample> occurenceRelationsToCreate) throws EXLockDenied, EXPermissionDenied, EXNotReproducibleSnapshot {
			checkOperationContext();

			this.repositorySnapshot.modifyOccurrences(occRelationContribution, occurenceRelationsToDelete, occurenceRelationsToCreate);
		}

	}

	/*
	 * Executes the re-actions of an action directly after the action has been executed.
	 */
	private class SimpleReActionStrategy implements ReActionExecutionStrategy {

		@Override
		public void actionToBeExecuted(final IRepositoryActionStruct action) {

		}

		@Override
		public void actionExecuted(final IRepositoryActionStruct action) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
			assert action != null;

			RepositoryTPTransaction.this.executeActionSet(action.getReActions());
		}

		@Override
		public void cleanUp() {
			// nothing to do
		}

		@Override
		public void cleanUp(final IRepositoryActionStruct action) {
			// nothing to do
		}

		@Override
		public void transactionClosing() {
			// The simple strategy closes at once, which satisfies the assertion in
			// closeTransaction.
			RepositoryTPTransaction.this.stateTransit(RepositoryTransactionState.CLOSED);

		}
	}
}

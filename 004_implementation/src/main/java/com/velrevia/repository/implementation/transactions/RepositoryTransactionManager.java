/*
 * Tracks repository transactions in three ordered lists (closed, open and to-be-merged) and
 * derives each transaction's ID from its position across them in that order. Opening a transaction
 * wraps one shared writable backend snapshot, which is reopened only when the requested snapshot
 * ID differs from the one held. Each new transaction also gets a state listener that moves it to
 * the closed list once it reports CLOSED. Dependencies between transactions are worked out on
 * demand with RepositoryLocks.conflicting: predecessors come from earlier closed transactions, and
 * successors from later closed ones plus all open ones. Pre-action and re-action factories are
 * registered per action class and looked up along an action's class hierarchy, and manager
 * listeners are told whenever the set of transactions changes.
 */
package com.velrevia.repository.implementation.transactions;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.implementation.lock.RepositoryLocks;
import com.velrevia.repository.implementation.transactions.actions.RepositoryElementaryActionFactory;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.transactions.AbstractRepositoryAction;
import com.velrevia.repository.interFace.transactions.IRepositoryElementaryActionFactory;
import com.velrevia.repository.interFace.transactions.IRepositoryPreActionFactory;
import com.velrevia.repository.interFace.transactions.IRepositoryReActionFactory;
import com.velrevia.repository.interFace.transactions.IRepositoryTransaction;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionManager;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionManagerListener;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionStateChangeListener;
import com.velrevia.repository.interFace.transactions.ITransactionExecutionWrapper;
import com.velrevia.repository.interFace.transactions.RepositoryTransactionState;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RepositoryTransactionManager
        implements
            IRepositoryTransactionManager {

    private static final ILogger logger = Logger.getLogger(RepositoryTransactionManager.class);

    /**
     * Source of the current snapshot information, the type manager and new snapshots; checked for
     * null in the constructor.
     */
    private final IRepositoryInterfaceRO readInterface;

    /**
     * Single writable snapshot shared by every transaction opened here; null until the first open
     * and again after shutdown, and replaced by getBackendSnapshot when a different snapshot ID is
     * requested.
     */
    private IRepositorySnapshotRW backendSnapshot = null;

    /**
     * Order in these lists matters: getTransactionID numbers closed first, then open, then
     * to-be-merged, and the predecessor and successor queries treat closed order as history order.
     * transactionClosed removes a transaction from the other two lists before appending it here.
     */
    private final List closedTransactions = new ArrayList(); // List<IRepositoryTransaction>
    private final List openTransactions = new ArrayList(); // List<IRepositoryTransaction>
    private final List toBeMergedTransactions = new ArrayList(); // List<IRepositoryTransaction>

    /**
     * Attached to every transaction opened here; it is the only path by which a transaction
     * reaches closedTransactions, so while it is detached a closing transaction stays in its list.
     */
    private final IRepositoryTransactionStateChangeListener stateChangeListener = new IRepositoryTransactionStateChangeListener() {

        @Override
        public void stateChanged(IRepositoryTransaction transaction) {
            assert transaction != null;
            assert closedTransactions.contains(transaction) || openTransactions.contains(transaction) || toBeMergedTransactions.contains(transaction);
            RepositoryTransactionState state = transaction.getState();
            // Only CLOSED moves a transaction between lists. A rolled-back transaction stays where
            // it is and keeps its ID, and so does one that a redo closes again.
            if (state == RepositoryTransactionState.CLOSED && !closedTransactions.contains(transaction)) {
                transactionClosed(transaction);
            } else if (state == RepositoryTransactionState.ROLLED_BACK) {
                // do nothing
            }
        }
    };

    // IRepositoryPreActionFactory
    private final Map preActionFactories = new HashMap();
    // IRepositoryReActionFactory
    private final Map reActionFactories = new HashMap();

    /**
     * Manager listeners, kept free of duplicates by addListener and told of every list change
     * through notifyListeners.
     */
    private List listeners = new ArrayList();

    /**
     * One instance for the manager's lifetime, handed out as is by getElementaryActionFactory.
     */
    private final IRepositoryElementaryActionFactory elementaryActionFactory = new RepositoryElementaryActionFactory();

    /**
     * Lets getActions walk the class hierarchy the same way for both factory kinds; this strategy
     * reads preActionFactories and asks pre-action factories.
     */
    private final GetActionStrategy preActionStrategy = new GetActionStrategy() {

        @Override
        public AbstractRepositoryAction getAction(AbstractRepositoryAction causingAction, Object factory) {
            // Only registerPreActionFactory stores into preActionFactories, and it accepts only
            // IRepositoryPreActionFactory, so the cast holds.
            assert factory instanceof IRepositoryPreActionFactory;
            return ((IRepositoryPreActionFactory) factory).getPreAction(causingAction);
        }

        @Override
        public Map getActionMap() {
            return preActionFactories;
        }
    };

    /**
     * Counterpart of preActionStrategy, reading reActionFactories and asking re-action factories.
     */
    private final GetActionStrategy reActionStrategy = new GetActionStrategy() {

        @Override
        public AbstractRepositoryAction getAction(AbstractRepositoryAction causingAction, Object factory) {
            assert factory instanceof IRepositoryReActionFactory;
            return ((IRepositoryReActionFactory) factory).getReAction(causingAction);
        }

        @Override
        public Map getActionMap() {
            return reActionFactories;
        }
    };

    /**
     * Handed unchanged to every transaction wrapper this manager creates; unlike readOnly it is
     * not checked for null.
     */
    private final ITransactionExecutionWrapper transactionExecutionWrapper;

    /**
     * Starts with empty lists and no backend snapshot; the first open fetches the snapshot through
     * readOnly.
     */
    public RepositoryTransactionManager(IRepositoryInterfaceRO readOnly, ITransactionExecutionWrapper transactionExecutionWrapper) {
        Assert.checkArgumentBeeingNotNull(readOnly);
        this.readInterface = readOnly;
        this.transactionExecutionWrapper = transactionExecutionWrapper;
    }

    /**
     * The ID is the position in the concatenation closed, open, to-be-merged. With 3 closed and 2
     * open, the open transaction at index 1 gets 1 + 3 = 4, and the first to-be-merged one gets 0
     * + 2 + 3 = 5. IDs therefore shift whenever a transaction moves between lists or
     * clearModifications empties the closed list.
     */
    @Override
    public long getTransactionID(IRepositoryTransaction transaction) {
        assert transaction != null;
        long result = closedTransactions.indexOf(transaction);
        if (result < 0) {
            result = openTransactions.indexOf(transaction);
            if (result < 0) {
                result = toBeMergedTransactions.indexOf(transaction);
                // Only a transaction found in none of the three lists reaches this check.
                Assert.checkState(result >= 0, "Unknown transaction");
                result += openTransactions.size();
            }
            result += closedTransactions.size();
        }
        return result;
    }

    /**
     * If the given ID differs from the held backend snapshot's, the backend snapshot is switched
     * to it, and that snapshot is the one later transactions get as well.
     */
    @Override
    public IRepositoryTransaction openTransaction(IRepositoryPropertySetSample snapshotID) throws EXNotReproducibleSnapshot {
        Assert.checkArgumentBeeingNotNull(snapshotID);
        return doOpenTransaction(snapshotID, transactionExecutionWrapper);
    }

    /**
     * Uses the snapshot the read interface reports as current.
     */
    @Override
    public IRepositoryTransaction openTransaction() throws EXNotReproducibleSnapshot {
        return doOpenTransaction(getCurrentSnapshotID(), transactionExecutionWrapper);
    }

    /**
     * Reads the current snapshot's information object and extracts its ID through the read
     * interface's type manager.
     */
    private IRepositoryPropertySetSample getCurrentSnapshotID() {
        IRepositoryObjectSample snapshotSample = readInterface.sampleCurrentSnapshotInformation();
        return RepositorySamples.getSnapshotID(snapshotSample, readInterface.getTypeManager());
    }

    /**
     * The wrapper, and with it the snapshot lookup, is built first, so a failing lookup leaves the
     * lists unchanged; only then is the transaction listed as open, given the state listener and
     * announced.
     */
    private IRepositoryTransactionAdmin doOpenTransaction(IRepositoryPropertySetSample snapshotID, ITransactionExecutionWrapper transactionExecutionWrapper) throws EXNotReproducibleSnapshot {
        assert snapshotID != null;
        IRepositoryTransactionAdmin result = new RepositoryTransactionWrapper(this, getBackendSnapshot(snapshotID), transactionExecutionWrapper);
        openTransactions.add(result);
        result.addListener(stateChangeListener);
        notifyListeners();
        return result;
    }

    /**
     * Reuses the held snapshot when its ID equals the requested one; otherwise opens the requested
     * snapshot and, if it is writable, closes the old one and keeps the new. Example: with A held,
     * a request for A returns the held snapshot untouched, while a request for B opens B, closes A
     * and stores B.
     */
    private IRepositorySnapshotRW getBackendSnapshot(IRepositoryPropertySetSample snapshotID) throws EXNotReproducibleSnapshot {
        assert snapshotID != null;
        boolean updateBackendSnapshot;
        if (backendSnapshot == null) {
            updateBackendSnapshot = true;
        } else {
            IRepositoryPropertySetSample oldSnapshotID = RepositorySamples.getSnapshotID(backendSnapshot.getSnapshotInformation(), backendSnapshot.getTypeManager());
            updateBackendSnapshot = !RepositorySamples.isEqual(oldSnapshotID, snapshotID);
        }
        if (updateBackendSnapshot) {
            IRepositorySnapshotRO snapshot = readInterface.openSnapshot(snapshotID);
            // The old snapshot is closed only after the new one proved writable, so a read-only
            // result leaves the held snapshot in place.
            if (snapshot instanceof IRepositorySnapshotRW) {
                if (backendSnapshot != null) {
                    backendSnapshot.closeSnapshot();
                }
                this.backendSnapshot = (IRepositorySnapshotRW) snapshot;
            } else {
                // A read-only snapshot cannot carry modifications, so it is closed before the
                // unsupported-operation check.
                snapshot.closeSnapshot();
                Assert.unsupportedOperation("Modifications are not allowed by this repository instance.");
            }
        }
        return this.backendSnapshot;
    }

    @Override
    public void shutdown() {
        if (backendSnapshot != null) {
            backendSnapshot.closeSnapshot();
            backendSnapshot = null;
        }

        removeStateListener(closedTransactions);
        removeStateListener(openTransactions);
        removeStateListener(toBeMergedTransactions);
    }

    /**
     * Each entry is cast to IRepositoryTransactionAdmin, the type doOpenTransaction stores.
     */
    private void removeStateListener(List transactions) {
        assert transactions != null;
        Iterator iter = transactions.iterator();
        while (iter.hasNext()) {
            IRepositoryTransactionAdmin transaction = (IRepositoryTransactionAdmin) iter.next();
            transaction.removeListener(stateChangeListener);
        }
    }

    @Override
    public void registerPreActionFactory(Class actionType, IRepositoryPreActionFactory factory) {
        registerActionFactory(preActionFactories, actionType, factory);
    }

    @Override
    public Set getPreActions(AbstractRepositoryAction action) {
        return getActions(action, preActionStrategy);
    }

    @Override
    public void registerReActionFactory(Class actionType, IRepositoryReActionFactory factory) {
        registerActionFactory(reActionFactories, actionType, factory);
    }

    @Override
    public Set getReActions(AbstractRepositoryAction action) {
        return getActions(action, reActionStrategy);
    }

    /**
     * Appends the factory to the list kept for actionType, creating the list on first use.
     * Registering the same factory twice for one type is ignored, while one factory may serve
     * several types. The put matters only for a newly created list, since an existing list is
     * changed in place.
     */
    private void registerActionFactory(Map actionFactories, Class actionType, Object factory) {
        assert actionFactories != null;
        Assert.checkArgumentBeeingNotNull(actionType);
        Assert.checkArgumentBeeingNotNull(factory);
        assert factory instanceof IRepositoryPreActionFactory || factory instanceof IRepositoryReActionFactory;
        List factories = (List) actionFactories.get(actionType);
        if (factories == null) {
            factories = new ArrayList();
        }
        if (!factories.contains(factory)) {
            factories.add(factory);
        }
        actionFactories.put(actionType, factories);
    }

    /**
     * Collects the actions every matching factory returns, trying the types in the order getTypes
     * lists them: the action's class, its superclasses and the interfaces they declare directly.
     * Factories returning null add nothing, and equal actions collapse in the set. An empty result
     * comes back as the immutable Collections.EMPTY_SET, so callers must not add to it.
     */
    private Set getActions(AbstractRepositoryAction action, GetActionStrategy strategy) {
        Assert.checkArgumentBeeingNotNull(action);
        assert strategy != null;
        Set result = new HashSet();
        List types = getTypes(new ArrayList(), action.getClass());
        Iterator typeIter = types.iterator();
        while (typeIter.hasNext()) {
            Class actionType = (Class) typeIter.next();
            List factories = (List) strategy.getActionMap().get(actionType);
            if (factories != null) {
                Iterator factoryIter = factories.iterator();
                while (factoryIter.hasNext()) {
                    Object factory = factoryIter.next();
                    AbstractRepositoryAction newAction = strategy.getAction(action, factory);
                    if (newAction != null) {
                        result.add(newAction);
                    }
                }
            }
        }
        if (result.isEmpty()) {
            return Collections.EMPTY_SET;
        } else {
            return result;
        }
    }

    /**
     * Appends clazz and the interfaces it declares directly, then recurses into its superclass
     * until Object, whose superclass is null. Interfaces extended by those interfaces are not
     * added. Example: for C extends B implements I, with B extending Object directly, the list is
     * C, I, B, then B's own interfaces, then Object. An interface declared at two levels appears
     * twice, so its factories are asked twice, and the set keeps equal results once.
     */
    private List getTypes(List types, Class clazz) {
        assert types != null && clazz != null;
        types.add(clazz);
        types.addAll(Arrays.asList(clazz.getInterfaces()));
        Class superClass = clazz.getSuperclass();
        if (superClass == null) {
            return types;
        } else {
            return getTypes(types, superClass);
        }
    }

    @Override
    public IRepositoryElementaryActionFactory getElementaryActionFactory() {
        return elementaryActionFactory;
    }

    /**
     * The array is new and in ID order, so a transaction's index here equals its getTransactionID.
     */
    @Override
    public IRepositoryTransaction[] getTransactions() {
        List list = new ArrayList(closedTransactions.size() + openTransactions.size() + toBeMergedTransactions.size());
        list.addAll(closedTransactions);
        list.addAll(openTransactions);
        list.addAll(toBeMergedTransactions);
        return (IRepositoryTransaction[]) list.toArray(new IRepositoryTransaction[list.size()]);
    }

    /**
     * Successors of a closed transaction are the later closed ones and every open one whose locks
     * conflict with its own. Open and to-be-merged transactions get an empty array, and
     * to-be-merged ones are never scanned. Example: with closed [T0, T1, T2], where T2 conflicts
     * with T1, and open [T3], the successors of T1 are T2, plus T3 if T3 conflicts too.
     */
    @Override
    public IRepositoryTransaction[] getSuccessorTransactions(IRepositoryTransaction transaction) {
        Assert.checkArgumentBeeingNotNull(transaction);
        int transactionIndex = closedTransactions.indexOf(transaction);
        List dependentTransactions;
        if (transactionIndex < 0) {
            assert openTransactions.contains(transaction) || toBeMergedTransactions.contains(transaction);
            dependentTransactions = Collections.EMPTY_LIST;
        } else {
            dependentTransactions = new ArrayList();
            AbstractRepositoryLockSample[] locks = transaction.getRequiredLocks();
            addConflictingTransactions(locks, transactionIndex + 1, closedTransactions.size(), closedTransactions, dependentTransactions);
            addConflictingTransactions(locks, 0, openTransactions.size(), openTransactions, dependentTransactions);
        }
        return (IRepositoryTransaction[]) dependentTransactions.toArray(new IRepositoryTransaction[dependentTransactions.size()]);
    }

    /**
     * Predecessors are the earlier closed transactions whose locks conflict with this one's. A
     * transaction that is not closed counts as coming after every closed one, so the whole closed
     * list is scanned for it.
     */
    @Override
    public IRepositoryTransaction[] getPredecessorTransactions(IRepositoryTransaction transaction) {
        Assert.checkArgumentBeeingNotNull(transaction);
        int transactionIndex = closedTransactions.indexOf(transaction);
        if (transactionIndex < 0) {
            assert openTransactions.contains(transaction) || toBeMergedTransactions.contains(transaction);
            transactionIndex = closedTransactions.size();
        }
        List dependentTransactions = new ArrayList();
        AbstractRepositoryLockSample[] locks = transaction.getRequiredLocks();
        addConflictingTransactions(locks, 0, transactionIndex, closedTransactions, dependentTransactions);
        return (IRepositoryTransaction[]) dependentTransactions.toArray(new IRepositoryTransaction[dependentTransactions.size()]);
    }

    /**
     * Scans from startIndex inclusive to endIndex exclusive and appends matches in list order; an
     * empty range adds nothing. Each candidate's locks are fetched again on every call, never
     * cached.
     */
    private void addConflictingTransactions(AbstractRepositoryLockSample[] locks, int startIndex, int endIndex, List transactions, List resultList) {
        assert locks != null && transactions != null && resultList != null;
        for (int i = startIndex; i < endIndex; i++) {
            IRepositoryTransaction t = (IRepositoryTransaction) transactions.get(i);
            AbstractRepositoryLockSample[] otherLocks = t.getRequiredLocks();
            if (RepositoryLocks.conflicting(locks, otherLocks)) {
                resultList.add(t);
            }
        }
    }

    /**
     * Checks the given locks, not the transaction's own, against every other open transaction,
     * skipping the transaction itself by scanning the ranges before and after its index. A
     * transaction that is not in the open list, even a closed one, fails the state check.
     */
    @Override
    public IRepositoryTransaction[] getConflictingOpenTransactions(IRepositoryTransaction transaction, AbstractRepositoryLockSample[] locks) {
        assert transaction != null && locks != null;
        int transactionIndex = openTransactions.indexOf(transaction);
        Assert.checkState(transactionIndex >= 0, "Transaction is not open.");
        List conflictingTransactions;
        // When only one transaction is open it must be the given one, so nothing can conflict;
        // with no locks there is nothing to compare.
        if (openTransactions.size() == 1 || locks.length == 0) {
            conflictingTransactions = Collections.EMPTY_LIST;
        } else {
            conflictingTransactions = new ArrayList();
            addConflictingTransactions(locks, 0, transactionIndex, openTransactions, conflictingTransactions);
            addConflictingTransactions(locks, transactionIndex + 1, openTransactions.size(), openTransactions, conflictingTransactions);
        }
        return (IRepositoryTransaction[]) conflictingTransactions.toArray(new IRepositoryTransaction[conflictingTransactions.size()]);
    }

    /**
     * Runs one action in a fresh transaction on the current snapshot and closes it; on success the
     * state listener has already moved the transaction to the closed list.
     */
    @Override
    public void executeAsTransaction(AbstractRepositoryAction action) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
        Assert.checkArgumentBeeingNotNull(action);
        IRepositoryTransactionAdmin t = null;
        boolean failed = false;
        try {
            t = doOpenTransaction(getCurrentSnapshotID(), transactionExecutionWrapper);
            t.appendAction(action);
            t.closeTransaction();
        } catch (Error e) {
            failed = true;
            throw e;
        } catch (RuntimeException e) {
            failed = true;
            throw e;
        } catch (EXNotReproducibleSnapshot e) {
            failed = true;
            throw e;
        } catch (EXTransactionExecution e) {
            failed = true;
            throw e;
        } catch (EXPermissionDenied e) {
            failed = true;
            throw e;
        } catch (EXLockDenied e) {
            failed = true;
            throw e;
        } finally {
            // A failed transaction that is still open is dropped and detached. If it had already
            // been closed, or was never created because t is still null, remove returns false and
            // nothing is done.
            if (failed && openTransactions.remove(t)) {
                assert t != null;
                t.removeListener(stateChangeListener);
            }
        }
    }

    /**
     * Only points the backend snapshot at the current snapshot ID, reopening it when the ID
     * changed; no transaction is touched. A non-reproducible snapshot is logged and rethrown
     * unchecked.
     */
    @Override
    public void merge() {
        try {
            getBackendSnapshot(getCurrentSnapshotID());
        } catch (EXNotReproducibleSnapshot e) {
            logger.error(e);
            throw new RuntimeException(e);
        }
    }

    private boolean compareLockSets(IRepositoryTransaction transaction, AbstractRepositoryLockSample[] oldLocks) {
        assert transaction != null && oldLocks != null;
        AbstractRepositoryLockSample[] newLocks = transaction.getRequiredLocks();
        boolean result;
        if (oldLocks.length == newLocks.length) {
            result = true;
            for (AbstractRepositoryLockSample lock : newLocks) {
                boolean notFound = true;
                for (AbstractRepositoryLockSample element : oldLocks) {
                    if (lock.isEqualTo(element)) {
                        notFound = false;
                        break;
                    }
                }
                if (notFound) {
                    result = false;
                    break;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    private Map getTransactionDependencies() {
        Map dependencies = new HashMap();
        Iterator iter = closedTransactions.iterator();
        while (iter.hasNext()) {
            IRepositoryTransaction transaction = (IRepositoryTransaction) iter.next();
            dependencies.put(transaction, getPredecessorTransactions(transaction));
        }
        iter = openTransactions.iterator();
        while (iter.hasNext()) {
            IRepositoryTransaction transaction = (IRepositoryTransaction) iter.next();
            dependencies.put(transaction, getPredecessorTransactions(transaction));
        }
        return dependencies;
    }

    private Map getTransactionLocks() {
        Map transactionLocks = new HashMap();
        Iterator iter = closedTransactions.iterator();
        while (iter.hasNext()) {
            IRepositoryTransaction transaction = (IRepositoryTransaction) iter.next();
            transactionLocks.put(transaction, transaction.getRequiredLocks());
        }
        iter = openTransactions.iterator();
        while (iter.hasNext()) {
            IRepositoryTransaction transaction = (IRepositoryTransaction) iter.next();
            transactionLocks.put(transaction, transaction.getRequiredLocks());
        }
        return transactionLocks;
    }

    private List createMergedTransactions(List transactions, IRepositorySnapshotRW snapshot) {
        assert transactions != null && snapshot != null;
        List mergedTransactions = new ArrayList(transactions.size());
        for (int i = 0; i < transactions.size(); i++) {
            IRepositoryTransactionAdmin wrapper = (IRepositoryTransactionAdmin) transactions.get(i);
            wrapper.removeListener(stateChangeListener);
            IRepositoryTransactionAdmin clonedTransaction = wrapper.cloneTransaction(snapshot);
            clonedTransaction.addListener(stateChangeListener);

            mergedTransactions.add(clonedTransaction);
        }
        return mergedTransactions;
    }

    /**
     * Closed order is therefore the order of closing, not of opening, and IDs move with it.
     * Example: with 2 closed and open [A, B], closing B turns B's ID from 3 into 2 and A's from 2
     * into 3.
     */
    private void transactionClosed(IRepositoryTransaction transaction) {
        Assert.checkArgumentBeeingNotNull(transaction);
        assert transaction.getState() == RepositoryTransactionState.CLOSED;
        assert openTransactions.contains(transaction) || toBeMergedTransactions.contains(transaction);
        assert !closedTransactions.contains(transaction);

        openTransactions.remove(transaction);
        toBeMergedTransactions.remove(transaction);
        closedTransactions.add(transaction);

        notifyListeners();
    }

    /**
     * Adding a listener that is already present changes nothing, so each listener is notified once
     * per change.
     */
    @Override
    public void addListener(IRepositoryTransactionManagerListener listener) {
        Assert.checkArgumentBeeingNotNull(listener);
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A listener that was never added is ignored.
     */
    public void removeListener(IRepositoryTransactionManagerListener listener) {
        assert listener != null;
        listeners.remove(listener);
    }

    /**
     * A RuntimeException from one listener is logged and the remaining listeners are still
     * notified; an Error is not caught.
     */
    private void notifyListeners() {
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            IRepositoryTransactionManagerListener l = (IRepositoryTransactionManagerListener) iter.next();
            try {
                l.modificationListChanged();
            } catch (RuntimeException e) {
                logger.warn(e);
            }
        }
    }

    /**
     * No lock data is cached here: dependency and conflict queries read each transaction's
     * required locks anew, so there is nothing to refresh.
     */
    @Override
    public void workspaceLocksChanged() {
        // do nothing
    }

    /**
     * Forgets every closed transaction without undoing it, and is refused while any transaction is
     * open; later IDs drop by the number of transactions removed.
     */
    @Override
    public void clearModifications() {
        Assert.checkState(openTransactions.isEmpty(), "There must not be any open transactions when clearModifications() is called.");
        closedTransactions.clear();

        notifyListeners();
    }

    /**
     * Undoes the closed and open transactions. A failure does not stop the loop: it is logged with
     * the transaction's ID, turns the result false, and the next transaction is tried.
     */
    @Override
    public boolean undoModifications() {
        List allTransactions = new ArrayList(closedTransactions.size() + openTransactions.size());
        allTransactions.addAll(closedTransactions);
        allTransactions.addAll(openTransactions);
        // Newest first: undoing a transaction undoes its successors too, which must not be met
        // again afterwards.
        Collections.reverse(allTransactions);

        boolean result = true;
        Iterator iter = allTransactions.iterator();
        while (iter.hasNext()) {
            IRepositoryTransactionAdmin transaction = (IRepositoryTransactionAdmin) iter.next();
            // One undone on its own is skipped, as undoTransaction skips such successors.
            if (transaction.getState() == RepositoryTransactionState.ROLLED_BACK) {
                continue;
            }
            // The state listener is detached while the undo runs, so state changes the undo causes
            // cannot trigger transactionClosed; it is reattached after a caught exception as well.
            transaction.removeListener(stateChangeListener);
            try {
                transaction.undoTransaction();
            } catch (EXNotReproducibleSnapshot e) {
                result = false;
                logger.error("Exception during undo at transaction " + transaction.getTransactionID(), e);
            } catch (EXPermissionDenied e) {
                result = false;
                logger.error("Exception during undo at transaction " + transaction.getTransactionID(), e);
            } catch (EXLockDenied e) {
                result = false;
                logger.error("Exception during undo at transaction " + transaction.getTransactionID(), e);
            } catch (EXTransactionExecution e) {
                result = false;
                logger.error("Exception during undo at transaction " + transaction.getTransactionID(), e);
            }
            transaction.addListener(stateChangeListener);
        }
        return result;
    }

    /**
     * Pairs a factory map with the call that asks one of its factories for an action, so
     * getActions serves pre-actions and re-actions alike.
     */
    private interface GetActionStrategy {

        Map getActionMap();

        AbstractRepositoryAction getAction(AbstractRepositoryAction causingAction, Object factory);
    }
}

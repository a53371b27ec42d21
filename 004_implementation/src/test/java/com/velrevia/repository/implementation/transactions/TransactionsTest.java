/*
 * Tests a workspace's transaction manager against the in-memory data layer by comparing snapshot
 * text before and after transactions. The fixture writes a small tree and one link straight into
 * the snapshot and keeps its rendering in `before`. Each test builds actions through the
 * elementary action factory and the helpers, appends them to transactions, then closes, undoes,
 * redoes or replays them. The test compares the result with `state()`, a sorted text rendering of
 * objects, occurrences and links. `Step` is a caller-defined action that records its name in the
 * shared `log`; listeners and pre- and re-action factories write into the same list.
 */
package com.velrevia.repository.implementation.transactions;

import static com.velrevia.repository.implementation.testtypes.TestTypes.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.velrevia.lib.extensioning.PluginHost;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.repository.implementation.testtypes.TestRepository;
import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.RepositoryRelations;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IRepositoryIterator_ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.transactions.AbstractRepositoryAction;
import com.velrevia.repository.interFace.transactions.IRepositoryElementaryActionFactory;
import com.velrevia.repository.interFace.transactions.IRepositoryTransaction;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionContext;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionManager;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionManagerListener;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionStateChangeListener;
import com.velrevia.repository.interFace.transactions.RepositoryTransactionState;
import com.velrevia.repository.interFace.transactions.exceptions.EXCannotDeleteObjectPartOfRelation;
import com.velrevia.repository.interFace.transactions.exceptions.EXCannotDeleteObjectWithChildren;
import com.velrevia.repository.interFace.transactions.exceptions.EXMissingCrossLinkTarget;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectIDNotUnique;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectNamePropertyAlreadyInUse;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectSampleCannotBeOfType;
import com.velrevia.repository.interFace.transactions.exceptions.EXRelationAlreadyExists;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.OccurrenceRelationContribution;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationReference;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationSample;
import com.velrevia.repository.lib.high.implementation.access.OccurrenceRepositoryRelationReference;
import com.velrevia.repository.lib.high.implementation.access.OccurrenceRepositoryRelationSample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryAttributeSetReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectSample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectTypeCategorySample;
import com.velrevia.repository.lib.high.registration.data.lib.RDTDisplayName;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFreeString;
import com.velrevia.repository.lib.high.registration.data.lib.RDTInteger32Bit;
import com.velrevia.repository.lib.high.registration.data.lib.RDTUID;
import com.velrevia.repository.stub.datalayer.InMemorySnapshot;

/**
 * Transactions on a workspace's transaction manager (made by the chassis with a wrapper that
 * runs what it is given), through the elementary actions, on the in-memory data layer.
 */
public class TransactionsTest {

	/**
	 * The lambda implements the ID's single method; `state()` prints the category through
	 * `toCanonicalString()`, which the expected text shows as `[testtypes.category]`.
	 */
	private static final IRepositoryObjectTypeCategoryID CATEGORY = () -> "testtypes.category";

	/**
	 * A new repository is built for every test, because JUnit creates a fresh instance and runs
	 * `fixture()` each time, so no test sees another's changes.
	 */
	private TestRepository t;
	private IRepositoryTransactionManager manager;
	private IRepositoryElementaryActionFactory actions;
	private IRepositoryObject root, f1, f2, i1, i3, i4;
	/**
	 * The fixture's rendering, taken after all direct writes; tests that end with everything
	 * undone or rolled back compare against it.
	 */
	private String before;
	/**
	 * Shared by `Step` and the listeners, so the order of entries shows the order in which actions
	 * ran and notifications arrived.
	 */
	private final List<String> log = new ArrayList<String>();


	@BeforeClass
	public static void startHost() {
		// Runs once, before `fixture()` builds any `TestRepository`.
		PluginHost.start();
	}


	/**
	 * root > f1 (i1, i3 of CATEGORY), f2 (i4); a link f1 > i1. Written to the data layer directly.
	 */
	@Before
	public void fixture() throws Exception {
		t = new TestRepository();
		manager = t.workspace.getTransactionManager();
		actions = manager.getElementaryActionFactory();
		final InMemorySnapshot snapshot = t.snapshot();
		// The category has to be defined before i3 is created with it two lines below.
		snapshot.defineObjectTypeCategory(new RepositoryObjectTypeCategorySample(CATEGORY, "category", ITEM, 0, "Category", null, new ArrayList_<IRepositoryPropertyTypeID>()));
		root = snapshot.getRepositoryRootObject();
		f1 = snapshot.createObject(root, folder("f1"));
		f2 = snapshot.createObject(root, folder("f2"));
		i1 = snapshot.createObject(f1, item("i1", "i1"));
		// i3 reuses an ordinary item's property values but is created with `CATEGORY`, so it
		// starts with a category that the test later clears.
		i3 = snapshot.createObject(f1, new RepositoryObjectSample(ITEM, CATEGORY, item("i3", "i3").getPropertySetSample()));
		i4 = snapshot.createObject(f2, item("i4", "i4"));
		// The link is written only after both ends exist; it later makes i1 undeletable.
		snapshot.createRelation(link(id(f1), id(i1)));
		// Recorded last, so the baseline includes the category, every object and the link.
		before = state();
	}


	/**
	 * Each kind of change in one transaction, then undone with a later one.
	 */
	@Test
	public void executesAndUndoesATransaction() throws Exception {
		// The sample serves twice: it creates f3, and it yields a reference to f3 before f3
		// exists, so that i2 can be created under it.
		final RepositoryObjectSample f3 = folder("f3");
		final IRepositoryTransaction transaction = manager.openTransaction();
		// An ITEM sample reduced to the item data set; the expected text shows i1 with code ci1,
		// name renamed and size 7 after the change.
		final IRepositoryPropertySetSample i1Data = RepositorySamples.getPropertySetSampleForAttributeSet(
				t.sample(ITEM, ITEM_CODE, string("ci1"), ITEM_NAME, string("renamed"), ITEM_SIZE, RDTInteger32Bit.getInstance().createData(7)),
				ITEM_DATA, t.types);
		// Order matters: f3 must exist before i2 is created under it and before the link f3 > i1
		// needs its target. The other actions cover a category set and cleared, an old link
		// removed, an occurrence added, a move and a delete.
		append(transaction, create(root, f3), actions.createCreateObjectAction(f3.getObjectReference(t.types), item("i2", "i2")),
				actions.createModifyAttributeSetAction(new RepositoryAttributeSetReference(ITEM_DATA, ref(i1)), i1Data),
				actions.createModifyObjectTypeCategoryAction(ref(i1), CATEGORY), actions.createModifyObjectTypeCategoryAction(ref(i3), null),
				actions.createCreateRelationAction(link(f3.getObjectID(t.types), id(i1))),
				actions.createDeleteRelationAction(new CrossLinkRepositoryRelationReference(link(id(f1), id(i1)))),
				actions.createModifyOccurrenceAction(
						new OccurrenceRelationContribution(t.types.getOccurrenceRelationType(DESCRIPTION_OCCURRENCE).getOccurrenceRelationContributionType(), id(f1)),
						new ArrayList_<IOccurrenceRepositoryRelationReference>(),
						new ArrayList_<IOccurrenceRepositoryRelationSample>(new OccurrenceRepositoryRelationSample(DESCRIPTION_OCCURRENCE, id(i1), id(f1), "o1"))),
				actions.createMoveObjectAction(ref(i3), ref(f2)), actions.createDeleteObjectAction(ref(i4)));
		transaction.closeTransaction();
		// Closing moves the transaction from open to `CLOSED`, so later transactions can depend on
		// it.
		assertEquals(RepositoryTransactionState.CLOSED, transaction.getState());
		assertEquals("""
				 0:
				/2:f1 2:f1 2:f1 ~ ~
				/2:f1 o1 > 2:i1
				/2:f1/2:i1 [testtypes.category] 2:i1 3:ci1 7:renamed 1:7 ~
				/2:f2 2:f2 2:f2 ~ ~
				/2:f2/2:i3 2:i3 3:ci3 2:i3 ~ ~
				/2:f3 2:f3 2:f3 ~ ~
				/2:f3/2:i2 2:i2 3:ci2 2:i2 ~ ~
				link 2:f3 2:i1""", state());

		// A later transaction that changes f1 again depends on this one; both are undone.
		manager.executeAsTransaction(rename(f1, "later"));
		// The call reports true, and the snapshot matches the fixture again: f3, i2 and the
		// occurrence are gone, i4 and the old link are back, and both renames of f1 are reversed.
		assertTrue(manager.undoModifications());
		assertEquals(before, state());
	}


	/**
	 * A transaction already undone on its own is skipped; the one before it is still undone.
	 */
	@Test
	public void undoesModificationsAfterTheLastWasUndoneAlone() throws Exception {
		manager.executeAsTransaction(rename(f1, "first"));
		manager.executeAsTransaction(rename(f1, "second"));
		// The array follows execution order; undoing index 1 leaves the name "first", as the next
		// assertion checks.
		final IRepositoryTransaction[] transactions = manager.getTransactions();
		transactions[1].undoTransaction();
		// The value appears as its canonical string, `5:first`.
		assertTrue(state().contains("/2:f1 2:f1 5:first"));
		// The transaction that was already undone is not undone a second time, and the "first"
		// rename is still reversed.
		assertTrue(manager.undoModifications());
		assertEquals(before, state());
	}


	/**
	 * A replay whose second top-level action fails rolls the first one back and can run again.
	 */
	@Test
	public void replaysATransactionAgainAfterItFailed() throws Exception {
		// Appends a new create action each time it runs, as a replay needs.
		final AbstractRepositoryAction createF3 = new AbstractRepositoryAction() {
			@Override
			public void execute(final IRepositoryTransactionContext context) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
				// The folder sample and the create action are built afresh on every run, so each
				// execution appends new child actions.
				context.appendAction(actions.createCreateObjectAction(new RepositoryObjectReference(root), folder("f3")));
			}

			@Override
			public String getName() {
				return "create f3";
			}
		};
		// The cast gives access to `cloneTransaction` and `executeTopLevelActions`, which
		// `IRepositoryTransaction` does not offer.
		final IRepositoryTransactionAdmin transaction = (IRepositoryTransactionAdmin) manager.openTransaction();
		// Appending runs both actions at once, so f1 is renamed and f3 exists before the clone.
		append(transaction, rename(f1, "a"), createF3);
		transaction.cloneTransaction(t.snapshot());
		final String state = state();
		// f3 is there already.
		assertFalse(transaction.executeTopLevelActions());
		// The rename is rolled back with the failed create, so the snapshot text is unchanged.
		assertEquals(state, state());
		// A failed replay leaves the transaction open, so it can be run again.
		assertEquals(RepositoryTransactionState.OPEN, transaction.getState());

		// f3 is deleted straight in the data layer, outside any transaction, found by folder type
		// and the ID taken from a fresh sample.
		t.snapshot().deleteObject(t.snapshot().findRepositoryObject(t.types.getObjectType(FOLDER), folder("f3").getObjectID(t.types)));
		assertTrue(transaction.executeTopLevelActions());
		// Now both actions succeed, and the result matches the state captured after the first run:
		// f1 named "a" and f3 present.
		assertEquals(state, state());
	}


	/**
	 * An occurrence deleted, then undone, redone and undone again, is back once.
	 */
	@Test
	public void undoesAnOccurrenceDeletionAgainAfterItsRedo() throws Exception {
		// Occurrences are modified per contribution, here the description occurrence contributed
		// by f1.
		final OccurrenceRelationContribution description = new OccurrenceRelationContribution(
				t.types.getOccurrenceRelationType(DESCRIPTION_OCCURRENCE).getOccurrenceRelationContributionType(), id(f1));
		final OccurrenceRepositoryRelationSample o1 = new OccurrenceRepositoryRelationSample(DESCRIPTION_OCCURRENCE, id(i1), id(f1), "o1");
		// Adds o1 with no references to remove; this is transaction 0.
		manager.executeAsTransaction(actions.createModifyOccurrenceAction(description, new ArrayList_<IOccurrenceRepositoryRelationReference>(),
				new ArrayList_<IOccurrenceRepositoryRelationSample>(o1)));
		final String withO1 = state();
		// Removes o1 by a reference built from its sample and adds nothing; this is transaction 1.
		manager.executeAsTransaction(actions.createModifyOccurrenceAction(description,
				new ArrayList_<IOccurrenceRepositoryRelationReference>(new OccurrenceRepositoryRelationReference(o1)), new ArrayList_<IOccurrenceRepositoryRelationSample>()));
		final IRepositoryTransaction deletion = manager.getTransactions()[1];
		deletion.undoTransaction();
		deletion.redoTransaction();
		deletion.undoTransaction();
		// `state()` prints one line per occurrence, so a duplicated o1 after the second undo would
		// make the text differ.
		assertEquals(withO1, state());
	}


	/**
	 * Only open transactions conflict, through the locks of what they changed.
	 */
	@Test
	public void findsConflictsBetweenOpenTransactions() throws Exception {
		final IRepositoryTransaction first = manager.openTransaction();
		final IRepositoryTransaction second = manager.openTransaction();
		append(first, rename(f1, "a"));
		append(second, rename(f2, "b"));
		// A transaction never conflicts with its own locks, so the result is empty.
		assertEquals(0, manager.getConflictingOpenTransactions(first, first.getRequiredLocks()).length);
		// `second` changed only f2, but it is asked about `first`'s locks on f1, so `first` is
		// reported.
		assertArrayEquals(new Object[] { first }, manager.getConflictingOpenTransactions(second, first.getRequiredLocks()));

		final String state = state();
		assertEquals("Conflict with open transaction(s) with the following transaction ID(s): 0.",
				assertThrows(RuntimeException.class, () -> second.appendAction(rename(f1, "c"))).getMessage());
		// The rejected append leaves f1 with `first`'s name "a".
		assertEquals(state, state());
		first.closeTransaction();
		// Once `first` is closed it no longer conflicts, so the same action is accepted.
		append(second, rename(f1, "c"));
	}


	/**
	 * Pre- and re-actions come from the factories registered for the action's class; listeners hear
	 * of changes until removed.
	 */
	@Test
	public void runsPreAndReActionsAndTellsListeners() throws Exception {
		final Step main = new Step("main", rename(f1, "a"));
		// The factories return a step only for `main` and null for any other `Step`, so the pre
		// and re steps get none of their own, and the log holds exactly one of each.
		manager.registerPreActionFactory(Step.class, action -> action == main ? new Step("pre") : null);
		manager.registerReActionFactory(Step.class, action -> action == main ? new Step("re") : null);
		// Opening a transaction changes the manager's list, which gives the first log entry.
		final IRepositoryTransactionManagerListener managerListener = () -> log.add("list changed");
		manager.addListener(managerListener);
		final IRepositoryTransactionAdmin transaction = (IRepositoryTransactionAdmin) manager.openTransaction();
		// Records the state's name only when the notified transaction is this one, and "?"
		// otherwise.
		final IRepositoryTransactionStateChangeListener listener = changed -> log.add(changed == transaction ? changed.getState().toString() : "?");
		transaction.addListener(listener);
		// The state goes to executing, the pre action runs before `main` and the re action after
		// it, and the state returns to open, as the expected log shows.
		transaction.appendAction(main);
		transaction.removeListener(listener);
		// Both listeners are removed before closing, so neither the closed state nor a second list
		// change reaches the log.
		manager.removeListener(managerListener);
		transaction.closeTransaction();
		assertEquals(Arrays.asList("list changed", "Executing", "pre", "main", "re", "Open"), log);
		assertTrue(state().contains("/2:f1 2:f1 1:a"));
	}


	/**
	 * Each faulty action comes after a valid one in the same top-level action, which is rolled back
	 * with it.
	 */
	@Test
	public void rejectsFaultyActionsLeavingTheSnapshotAsItWas() throws Exception {
		final IRepositoryTransaction transaction = manager.openTransaction();
		// Each call below pairs a valid first action with a failing second one; here f3 is new but
		// f1's ID already exists.
		fails(transaction, EXObjectIDNotUnique.class, create(root, folder("f3")), create(root, folder("f1")));
		// Names need only differ under one parent.
		fails(transaction, EXObjectNamePropertyAlreadyInUse.class, create(f2, item("i5", "i1")), create(f1, item("i6", "i1")));
		// f2 > i1 is valid; the target i9 was never created.
		fails(transaction, EXMissingCrossLinkTarget.class, actions.createCreateRelationAction(link(id(f2), id(i1))),
				actions.createCreateRelationAction(link(id(f1), item("i9", "i9").getObjectID(t.types))));
		// f2 > i4 is new; f1 > i1 already exists from the fixture.
		fails(transaction, EXRelationAlreadyExists.class, actions.createCreateRelationAction(link(id(f2), id(i4))),
				actions.createCreateRelationAction(link(id(f1), id(i1))));
		// i4 has no children or links and can go; f1 still holds i1 and i3.
		fails(transaction, EXCannotDeleteObjectWithChildren.class, actions.createDeleteObjectAction(ref(i4)), actions.createDeleteObjectAction(ref(f1)));
		// i3 is unlinked; i1 is the target of the fixture's link.
		fails(transaction, EXCannotDeleteObjectPartOfRelation.class, actions.createDeleteObjectAction(ref(i3)), actions.createDeleteObjectAction(ref(i1)));
		// A single action: an ITEM object whose properties are a folder's.
		fails(transaction, EXObjectSampleCannotBeOfType.class, create(f1, new RepositoryObjectSample(ITEM, null, folder("x").getPropertySetSample())));
		// Every failed append was rolled back, so no top-level action remains.
		assertFalse(transaction.hasTopLevelActions());
	}


	/**
	 * All actions are wrapped in one `Step`, so they form a single top-level action; the expected
	 * exception must be thrown, and the snapshot must be back at the baseline.
	 */
	private void fails(final IRepositoryTransaction transaction, final Class<? extends Throwable> cause, final AbstractRepositoryAction... actions) throws Exception {
		assertThrows(cause, () -> transaction.appendAction(new Step("all", actions)));
		assertEquals(before, state());
	}


	/**
	 * A caller's action: logs its name, then appends its children.
	 */
	private final class Step extends AbstractRepositoryAction {

		private final String name;
		private final AbstractRepositoryAction[] children;


		Step(final String name, final AbstractRepositoryAction... children) {
			this.name = name;
			this.children = children;
		}


		@Override
		public void execute(final IRepositoryTransactionContext context) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
			// The name is logged before any child is appended, so a step always appears in the log
			// ahead of its children.
			log.add(this.name);
			for (final AbstractRepositoryAction child : this.children) {
				// Each child is appended through the context, so it runs inside this top-level
				// action and is rolled back with it.
				context.appendAction(child);
			}
		}


		@Override
		public String getName() {
			return this.name;
		}
	}


	private static IRepositoryData uid(final String value) {
		return RDTUID.getInstance().createData(value);
	}


	private static IRepositoryData string(final String value) {
		return RDTFreeString.getInstance().createData(value);
	}


	private RepositoryObjectSample folder(final String uid) {
		// The uid doubles as the display name, so folder names equal their uids.
		return t.sample(FOLDER, FOLDER_UID, uid(uid), FOLDER_NAME, RDTDisplayName.getInstance().createData(uid));
	}


	/**
	 * Its code, an ID, is "c" and the uid.
	 */
	private RepositoryObjectSample item(final String uid, final String name) {
		return t.sample(ITEM, ITEM_UID, uid(uid), ITEM_CODE, string("c" + uid), ITEM_NAME, string(name));
	}


	private AbstractRepositoryAction create(final IRepositoryObject parent, final IRepositoryObjectSample sample) throws Exception {
		return actions.createCreateObjectAction(ref(parent), sample);
	}


	private AbstractRepositoryAction rename(final IRepositoryObject folder, final String name) throws Exception {
		// The sample holds only the name and is reduced to the folder data set, so the modify
		// action changes f's name.
		return actions.createModifyAttributeSetAction(new RepositoryAttributeSetReference(FOLDER_DATA, ref(folder)),
				RepositorySamples.getPropertySetSampleForAttributeSet(t.sample(FOLDER, FOLDER_NAME, RDTDisplayName.getInstance().createData(name)), FOLDER_DATA, t.types));
	}


	private static CrossLinkRepositoryRelationSample link(final IRepositoryPropertySetSample folderID, final IRepositoryPropertySetSample itemID) {
		// The folder is the source and the item the target; `state()` prints them in that order,
		// e.g. `link 2:f3 2:i1`.
		return new CrossLinkRepositoryRelationSample(LINK, LINK_SOURCE, folderID, LINK_TARGET, itemID);
	}


	private static IRepositoryPropertySetSample id(final IRepositoryObject object) throws Exception {
		// The object's ID as a property set, which relation samples use to name the objects they
		// connect.
		return RepositoryObjects.getObjectID(object);
	}


	private static RepositoryObjectReference ref(final IRepositoryObject object) throws Exception {
		return new RepositoryObjectReference(object);
	}


	private static void append(final IRepositoryTransaction transaction, final AbstractRepositoryAction... actions) throws Exception {
		// Actions run in order; the first one that throws stops the loop, and later ones are never
		// appended.
		for (final AbstractRepositoryAction action : actions) {
			transaction.appendAction(action);
		}
	}


	/**
	 * The snapshot as sorted lines: per object its path of uids, category and property values; per
	 * occurrence and link the objects it relates.
	 */
	private String state() throws Exception {
		final List<String> lines = new ArrayList<String>();
		// Objects and their occurrences are rendered first; links are added below, since they hang
		// off no single object.
		state(lines, "", t.snapshot().getRepositoryRootObject());
		for (final IRepositoryIterator_ICrossLinkRepositoryRelation relations = RepositoryRelations.findAllRepositoryRelationsOfType(LINK, t.snapshot()); relations
				.hasNext();) {
			final ICrossLinkRepositoryRelation relation = relations.nextIRepositoryRelation();
			String line = "link";
			// One uid per contribution type, in the order the relation type lists them.
			for (final ICrossLinkRepositoryRelationContributionType type : relation.getRelationType().getAllRelationContributionTypes()) {
				line += " " + uidOf(relation.getRelationContribution(type).getAttributeSet().getObject());
			}
			lines.add(line);
		}
		// Sorting makes the text independent of iteration order; the root's line starts with a
		// space and sorts before every "/" path and every "link" line.
		Collections.sort(lines);
		return String.join("\n", lines);
	}


	private static void state(final List<String> lines, final String path, final IRepositoryObject object) throws Exception {
		final StringBuilder line = new StringBuilder(path);
		// Only objects that have a category get the bracketed ID, so clearing a category removes
		// it from the line.
		if (object.getObjectTypeCategory() != null) {
			line.append(" [").append(object.getObjectTypeCategory().getObjectTypeCategoryID().toCanonicalString()).append(']');
		}
		for (final IRepositoryAttributeSetType setType : object.getObjectType().getAttributeSetTypes()) {
			final IRepositoryAttributeSet set = object.getAttributeSet(setType);
			for (final IRepositoryPropertyType propertyType : setType.getPropertyTypes()) {
				final IRepositoryProperty property = set.getProperty(propertyType);
				// Values are appended in the order of attribute set types and then property types,
				// which fixes the column order in the expected text.
				line.append(' ').append(text(property.getValue()));
				for (final IOccurrenceRepositoryRelation occurrence : property.getOccurrenceRelations()) {
					// Occurrence lines carry the owner's path, so after sorting they sit next to
					// the owner's line.
					lines.add(path + " " + occurrence.getOccurrenceID() + " > " + uidOf(occurrence.getOccuringObject()));
				}
			}
			for (final IRepositoryObjectType childType : setType.getChildObjectTypes()) {
				for (final IRepositoryIterator_IRepositoryObject children = set.childObjectIterator(childType); children.hasNext();) {
					final IRepositoryObject child = children.nextIRepositoryObject();
					// Child paths extend the parent's with "/" and the child's uid; the root path
					// is empty, so top-level paths start at "/".
					state(lines, path + "/" + uidOf(child), child);
				}
			}
		}
		// The object's own line is added after its children's, and the sort in `state()` puts it
		// back before them.
		lines.add(line.toString());
	}


	private static String uidOf(final IRepositoryObject object) throws Exception {
		final IRepositoryAttributeSetType idSet = object.getObjectType().getIDAttributeSetType();
		// Uses the first property of the type's ID attribute set; the path segments in the
		// expected text, such as `2:f1`, come from it.
		return text(object.getAttributeSet(idSet).getProperty(idSet.getPropertyTypes().iterator().next()).getValue());
	}


	private static String text(final IRepositoryData data) {
		// Values are rendered through their data type's hasher, so equal data always prints the
		// same text.
		return data.getDataType().getHasher().getCanonicalStringRepresentation(data);
	}
}

/*
 * Tests the generic-modification layer on the test repository types. One test covers how a
 * GenericModificationTypeManager passes creatable and deletable flags, and property modifiability,
 * down the object type hierarchy. The others cover how an RSAComplexGenericModification is
 * validated, gets its locks and runs inside a transaction. validate returns a tuple of a success
 * flag and a message set, and the tests tell faults apart by the exact classes of the messages.
 * Each test that validates or executes calls TestGenericModifications.install on the type manager
 * first; execute always closes the transaction it opened.
 */
package com.velrevia.repository.implementation.genericmodifications;

import static com.velrevia.repository.implementation.testtypes.TestTypes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.junit.BeforeClass;
import org.junit.Test;

import com.velrevia.lib.extensioning.PluginHost;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.implementation.testtypes.ContributionDeclaration;
import com.velrevia.repository.implementation.testtypes.CrossLinkDeclaration;
import com.velrevia.repository.implementation.testtypes.ModuleDeclaration;
import com.velrevia.repository.implementation.testtypes.TestGenericModifications;
import com.velrevia.repository.implementation.testtypes.TestRepository;
import com.velrevia.repository.implementation.testtypes.TestTypes;
import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.ILockDeprecated;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.exceptions.EXPropertyValidation;
import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.transactions.IRepositoryTransaction;
import com.velrevia.repository.interFace.transactions.exceptions.EXCrossLinkRCTypeCardinalityViolated;
import com.velrevia.repository.interFace.transactions.exceptions.EXMissingCrossLinkTarget;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectIDPropertyAlreadyInUse;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectNamePropertyAlreadyInUse;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryObjectTypeID;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.manager.GenericModificationTypeManager;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RSAComplexGenericModification;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RepositoryObjectSampleWithParentObjectReference;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.TransactionLockAllocator;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationObjectType;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationReference;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationSample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectSample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectTypeCategorySample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertyReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySample;
import com.velrevia.repository.lib.high.registration.data.lib.RDTDisplayName;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFreeString;
import com.velrevia.repository.lib.high.registration.data.lib.RDTInteger32Bit;
import com.velrevia.repository.lib.high.registration.data.lib.RDTUID;

/**
 * A caller's generic-modification declaration over the test type; a complex modification
 * validated, its locks allocated, then executed in a transaction on the data-layer stand-in.
 */
public class GenericModificationsTest {

	/**
	 * The lambda supplies the canonical string of the category ID; the tests that use it define
	 * the category in the snapshot first.
	 */
	private static final IRepositoryObjectTypeCategoryID CATEGORY = () -> "testtypes.genericcategory";

	/**
	 * Starts the plugin host once before any test of the class.
	 */
	@BeforeClass
	public static void startHost() {
		PluginHost.start();
	}


	/**
	 * Flags declared on an abstract type reach its subtypes, in other modules too; a subtype's own
	 * declaration wins whatever the order they are loaded in.
	 */
	@Test
	public void passesDeclarationsDownToSubtypes() throws Exception {
		// Only the type manager of a fresh test repository is needed, because the manager under
		// test is built directly here rather than through install.
		final IRepositoryTypeManagerRO types = new TestRepository().types;
		final TestGenericModifications declaration = new TestGenericModifications();
		// Given the loop's expectations, the two booleans are creatable and then deletable: ITEM
		// is not creatable but is deletable, and the base object type is the reverse. ITEM is
		// added before the base type on purpose.
		declaration.module(MAIN_MODULE).objectTypes.add(new TestGenericModifications.ObjectType(types.getObjectType(ITEM), false, true));
		declaration.module(MAIN_MODULE).objectTypes.add(new TestGenericModifications.ObjectType(types.getObjectType(BaseRepositoryObjectTypeID.OBJECT_TYPE_ID), true, false));
		// Constructing the manager registers it with the type manager, which the next line shows
		// by getting the same instance back.
		final GenericModificationTypeManager manager = new GenericModificationTypeManager(types, declaration);
		assertSame(manager, GenericModificationTypeManager.getGenericModificationTypeManager(types));
		// ROOT, FOLDER and NOTE inherit the base type's flags (creatable, not deletable), while
		// ITEM's own declaration overrides them; the canonical string labels a failing assertion.
		for (final IRepositoryObjectTypeID objectTypeID : new IRepositoryObjectTypeID[] { ROOT, FOLDER, NOTE, ITEM }) {
			final IGenericModificationObjectType objectType = manager.getGenericModificationObjectType(types.getObjectType(objectTypeID));
			assertEquals(objectTypeID.toCanonicalString(), objectTypeID != ITEM, objectType.isCreatableGenerically());
			assertEquals(objectTypeID.toCanonicalString(), objectTypeID == ITEM, objectType.isDeletableGenerically());
		}
		// the abstract type's attribute sets are declared on the subtypes' attribute sets of the same ID
		assertTrue(manager.getGenericModificationAttributeSetType(types.getObjectType(FOLDER).getAttributeSetType(ID_SET)).arePropertiesModifiableGenerically());
		// FOLDER_DATA must not pick up the flag that ID_SET receives.
		assertFalse(manager.getGenericModificationAttributeSetType(types.getObjectType(FOLDER).getAttributeSetType(FOLDER_DATA)).arePropertiesModifiableGenerically());
	}


	/**
	 * Objects with their properties, a link, category and property changes, validated, locked and
	 * executed; then deleted the same way.
	 */
	@Test
	public void validatesLocksAndExecutesAComplexModification() throws Exception {
		// Setup: install the declarations, define CATEGORY, then create folder a under the root
		// and item x under a directly on the snapshot.
		final TestRepository repository = new TestRepository();
		final IRepositoryTypeManagerRO types = repository.types;
		TestGenericModifications.install(types);
		// CATEGORY is defined for ITEM with display name "Category" and no extra property type
		// IDs, so both x and y can take it below.
		repository.snapshot().defineObjectTypeCategory(new RepositoryObjectTypeCategorySample(CATEGORY, "category", ITEM, 0, "Category", null, new ArrayList_<IRepositoryPropertyTypeID>()));
		final IRepositoryObject root = repository.snapshot().getRepositoryRootObject();
		final IRepositoryObject a = repository.snapshot().createObject(root, repository.sample(FOLDER, FOLDER_UID, uid("a"), FOLDER_NAME, name("A")));
		final IRepositoryObject x = repository.snapshot().createObject(a, repository.sample(ITEM, ITEM_UID, uid("x"), ITEM_CODE, string("X")));

		// the item is listed before its new parent folder
		final RepositoryObjectSample b = repository.sample(FOLDER, FOLDER_UID, uid("b"), FOLDER_NAME, name("B"));
		// y wraps an ITEM property set together with CATEGORY, so it is created already in that
		// category; its ITEM_SIZE of 7 is checked after execution.
		final RepositoryObjectSample y = new RepositoryObjectSample(ITEM, CATEGORY, repository.sample(ITEM, ITEM_UID, uid("y"), ITEM_CODE, string("Y"), ITEM_SIZE, number(7)).getPropertySetSample());
		final ArrayList_<RepositoryObjectSampleWithParentObjectReference> objects = new ArrayList_<>();
		// b's reference is derived from b's sample and not from an existing object, so the
		// modification has to resolve parents among the objects it creates itself.
		objects.add(new RepositoryObjectSampleWithParentObjectReference(y, b.getObjectReference(types)));
		objects.add(new RepositoryObjectSampleWithParentObjectReference(b, new RepositoryObjectReference(root)));
		// The link's source is b's ID computed from its sample, so it refers to an object that
		// exists only after execution; the target x already exists.
		final ICrossLinkRepositoryRelationSample link = link(b.getObjectID(types), RepositoryObjects.getObjectID(x));
		// The interfaces' hashers make links, and the property map below, compare by the relation
		// or property they denote rather than by instance.
		final HashSet_<ICrossLinkRepositoryRelationSample> links = new HashSet_<>(ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);
		links.add(link);
		final Collection<Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID>> categories = new ArrayList<>();
		// The existing item x is moved into CATEGORY as a category change.
		categories.add(new Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID>(new RepositoryObjectReference(x), CATEGORY));
		final IMapRW_<IRepositoryPropertyReference, IRepositoryPropertySample> properties = new HashMap_<>(IRepositoryPropertyReference.REFERENCES_EQUAL_PROPERTY_HASHER);
		properties.put(new RepositoryPropertyReference(new RepositoryObjectReference(a), FOLDER_COUNT), new RepositoryPropertySample(number(5)));
		// Argument order as used in this file: relations to remove, objects to delete, objects to
		// create, links to create, category changes, property changes; the last two arguments are
		// null in every call here.
		final RSAComplexGenericModification modification = new RSAComplexGenericModification(null, null, objects, links, categories, properties, null, null);

		// getT1() of the validation tuple is the success flag.
		assertTrue(modification.validate(repository.snapshot()).getT1());
		// Lock allocation returns a message set and the locks; the empty message set shows that
		// allocation reported nothing.
		final Tuple<IMessageSet, Collection<ILockDeprecated>> locks = TransactionLockAllocator.allocateLocks(modification, repository.snapshot());
		assertTrue(locks.getT1().isEmpty());
		// creating b under the root, the link, the category change and the property change; y's parent is new
		assertEquals(4, locks.getT2().size());
		// The locks are still held while the transaction runs and are released one by one
		// afterwards.
		execute(repository, modification);
		for (final ILockDeprecated lock : locks.getT2()) {
			lock.release();
		}
		// b and y are looked up by the IDs derived from their samples, since the created instances
		// were never handed to the test.
		final IRepositoryObject newB = repository.snapshot().findRepositoryObject(types.getObjectType(FOLDER), b.getObjectID(types));
		final IRepositoryObject newY = repository.snapshot().findRepositoryObject(types.getObjectType(ITEM), y.getObjectID(types));
		// y ending up under the new b proves that the parent reference taken from b's sample was
		// resolved.
		assertSame(newB, RepositoryObjects.getParentObject(newY));
		assertValue(name("B"), newB, FOLDER_NAME);
		assertValue(number(7), newY, ITEM_SIZE);
		// a is an existing instance and shows the property change without another lookup.
		assertValue(number(5), a, FOLDER_COUNT);
		// Both the new item y and the recategorised x must carry the very CATEGORY instance as
		// their category ID.
		assertSame(CATEGORY, newY.getObjectTypeCategory().getObjectTypeCategoryID());
		assertSame(CATEGORY, x.getObjectTypeCategory().getObjectTypeCategoryID());
		// The search uses LINK's type and the role-to-object-ID map of the sample; a hit shows
		// that b's ID became the link's source.
		assertTrue(repository.snapshot().findCrossLinkRelations(types.getCrossLinkRelationType(LINK), link.getRoleID2ObjectIDMap()).hasNext());

		// Deleting them again, the child listed before its parent, while the root keeps a.
		final HashSet_<ICrossLinkRepositoryRelationReference> unlink = new HashSet_<>(ICrossLinkRepositoryRelationReference.REFERENCING_EQUAL_RELATIONS_HASHER);
		// The relation reference is built from the link sample, so it matches the stored link
		// through the objects it joins.
		unlink.add(new CrossLinkRepositoryRelationReference(link));
		final HashSet_<IRepositoryObjectReference> delete = new HashSet_<>(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
		delete.add(new RepositoryObjectReference(newY));
		delete.add(new RepositoryObjectReference(newB));
		// Only the first two arguments are set: the link to remove and the two objects to delete.
		final RSAComplexGenericModification deletion = new RSAComplexGenericModification(unlink, delete, null, null, null, null, null, null);
		assertTrue(deletion.validate(repository.snapshot()).getT1());
		execute(repository, deletion);
		assertNull(repository.snapshot().findRepositoryObject(types.getObjectType(FOLDER), b.getObjectID(types)));
		assertNull(repository.snapshot().findRepositoryObject(types.getObjectType(ITEM), y.getObjectID(types)));
		// x was the link's target but is not deleted, and it keeps a as its parent.
		assertSame(a, RepositoryObjects.getParentObject(x));
	}


	/**
	 * Each fault alone, in a variant where every item is the target of exactly one link: validate
	 * reports it as its message; the last, executed all the same, fails and leaves nothing.
	 */
	@Test
	public void reportsWhatMakesAModificationUnexecutable() throws Exception {
		// The declaration is changed before the repository is built: the second contribution of
		// the first concrete cross link gets cardinality C1_1.
		final ModuleDeclaration declaration = TestTypes.declaration();
		((ContributionDeclaration) ((CrossLinkDeclaration) declaration.concreteCrossLinks.get(0)).concreteContributions.get(1)).cardinality = RepositoryRelationContributionTypeCardinality.C1_1;
		// The changed declaration is passed in, so this repository's types use C1_1.
		final TestRepository repository = new TestRepository(declaration);
		TestGenericModifications.install(repository.types);
		final IRepositoryObject root = repository.snapshot().getRepositoryRootObject();
		final IRepositoryObject a = repository.snapshot().createObject(root, repository.sample(FOLDER, FOLDER_UID, uid("a"), FOLDER_NAME, name("A")));
		// a's ID serves as link source in the faulty cases below.
		final IRepositoryPropertySetSample aID = RepositoryObjects.getObjectID(a);
		// x gets code X and name x, and the link from a on the next line satisfies its C1_1
		// contribution.
		final IRepositoryObject x = repository.snapshot().createObject(a, repository.sample(ITEM, ITEM_UID, uid("x"), ITEM_CODE, string("X"), ITEM_NAME, string("x")));
		repository.snapshot().createRelation(link(aID, RepositoryObjects.getObjectID(x)));
		// y has a UID and a name but no code and is never created directly; yID is the ID computed
		// from its sample.
		final RepositoryObjectSample y = repository.sample(ITEM, ITEM_UID, uid("y"), ITEM_NAME, string("y"));
		final IRepositoryPropertySetSample yID = y.getObjectID(repository.types);

		// Folder b named "A" takes the name folder a already has.
		assertRejected(EXObjectNamePropertyAlreadyInUse.class, repository, modification(root, repository.sample(FOLDER, FOLDER_UID, uid("b"), FOLDER_NAME, name("A")), null));
		// This item reuses code X, which x holds, while the link from a keeps the cardinality met,
		// so the ID clash is the only fault.
		assertRejected(EXObjectIDPropertyAlreadyInUse.class, repository, modification(a, repository.sample(ITEM, ITEM_UID, uid("y"), ITEM_NAME, string("y"), ITEM_CODE, string("X")), link(aID, yID)));
		// Only the link is created, and its target y does not exist.
		assertRejected(EXMissingCrossLinkTarget.class, repository, modification(null, null, link(aID, yID)));
		// The display name " B" begins with a space and fails property validation.
		assertRejected(EXPropertyValidation.class, repository, modification(root, repository.sample(FOLDER, FOLDER_UID, uid("b"), FOLDER_NAME, name(" B")), null));
		// y under a with no link breaks C1_1 and nothing else; the same modification is executed
		// below.
		final RSAComplexGenericModification unlinked = modification(a, y, null);
		assertRejected(EXCrossLinkRCTypeCardinalityViolated.class, repository, unlinked);

		// Executing the modification despite the failed validation throws the same cardinality
		// exception out of the transaction.
		assertThrows(EXCrossLinkRCTypeCardinalityViolated.class, () -> execute(repository, unlinked));
		// y cannot be found afterwards, so the failed transaction left no object behind.
		assertNull(repository.snapshot().findRepositoryObject(repository.types.getObjectType(ITEM), yID));
	}


	/**
	 * The data check and the permission check each report the missing object of every modified
	 * property; the messages keep one of each.
	 */
	@Test
	public void reportsEachMissingObjectOnce() throws Exception {
		final TestRepository repository = new TestRepository();
		TestGenericModifications.install(repository.types);
		final IMapRW_<IRepositoryPropertyReference, IRepositoryPropertySample> properties = new HashMap_<>(IRepositoryPropertyReference.REFERENCES_EQUAL_PROPERTY_HASHER);
		for (final String folder : new String[] { "a", "b", "c" }) {
			// Folders a, b and c are only sampled and never created, so every property change
			// points at a missing object.
			final IRepositoryObjectReference missing = repository.sample(FOLDER, FOLDER_UID, uid(folder), FOLDER_NAME, name(folder)).getObjectReference(repository.types);
			properties.put(new RepositoryPropertyReference(missing, FOLDER_COUNT), new RepositoryPropertySample(number(5)));
		}
		// Only the property changes are set.
		final Tuple<Boolean, IMessageSet> validation = new RSAComplexGenericModification(null, null, null, null, null, properties, null, null).validate(repository.snapshot());
		assertFalse(validation.getT1());
		// The two checks report three missing objects each, which would give 6 messages; 3 shows
		// that duplicates are merged.
		assertEquals(3, validation.getT2().getMessages().size());
	}


	/**
	 * Opens a transaction from the workspace's transaction manager and appends the modification as
	 * a single action.
	 */
	private static void execute(final TestRepository repository, final RSAComplexGenericModification modification) throws Exception {
		final IRepositoryTransaction transaction = repository.workspace.getTransactionManager().openTransaction();
		try {
			transaction.appendAction(modification);
		} finally {
			// Runs even when appendAction throws, so the transaction is closed and the cardinality
			// exception still reaches assertThrows.
			transaction.closeTransaction();
		}
	}


	/**
	 * Cross link of type LINK with the first ID in the LINK_SOURCE role and the second in the
	 * LINK_TARGET role.
	 */
	private static ICrossLinkRepositoryRelationSample link(final IRepositoryPropertySetSample sourceID, final IRepositoryPropertySetSample targetID) {
		return new CrossLinkRepositoryRelationSample(LINK, LINK_SOURCE, sourceID, LINK_TARGET, targetID);
	}


	/**
	 * A modification that creates the object, if any, under the parent and the link, if any.
	 */
	private static RSAComplexGenericModification modification(final IRepositoryObject parent, final RepositoryObjectSample object, final ICrossLinkRepositoryRelationSample link)
			throws Exception {
		// Empty collections are used instead of null, so modification(null, null, link) creates
		// only the link and the parent is never read.
		final ArrayList_<RepositoryObjectSampleWithParentObjectReference> objects = new ArrayList_<>();
		if (object != null) {
			objects.add(new RepositoryObjectSampleWithParentObjectReference(object, new RepositoryObjectReference(parent)));
		}
		final HashSet_<ICrossLinkRepositoryRelationSample> links = new HashSet_<>(ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);
		if (link != null) {
			links.add(link);
		}
		return new RSAComplexGenericModification(null, null, objects, links, null, null, null, null);
	}


	/**
	 * A rejection needs a false success flag and exactly one message of the expected exact class;
	 * comparing the lists fails on extra messages and on subclasses.
	 */
	private static void assertRejected(final Class<?> expected, final TestRepository repository, final RSAComplexGenericModification modification) throws Exception {
		final Tuple<Boolean, IMessageSet> validation = modification.validate(repository.snapshot());
		assertFalse(validation.getT1());
		final ArrayList<Class<?>> messages = new ArrayList<>();
		for (final RepositoryAccessException message : validation.getT2().getMessages()) {
			messages.add(message.getClass());
		}
		assertEquals(Arrays.asList(expected), messages);
	}


	private static void assertValue(final IRepositoryData expected, final IRepositoryObject object, final IRepositoryPropertyTypeID propertyTypeID) throws Exception {
		// Reads the value from a fresh sample and compares it through CANONICAL_VALUE_COMPARATOR,
		// where a sign of 0 means equal, rather than with equals.
		assertEquals(0, CANONICAL_VALUE_COMPARATOR.sgn(expected, object.sample().getPropertySetSample().getPropertySample(propertyTypeID).getValue()));
	}


	/**
	 * Wraps the string as UID data, the type of FOLDER_UID and ITEM_UID.
	 */
	private static IRepositoryData uid(final String value) {
		return RDTUID.getInstance().createData(value);
	}


	/**
	 * Display name data, the type FOLDER_NAME takes and the one whose validation rejects a leading
	 * space.
	 */
	private static IRepositoryData name(final String value) {
		return RDTDisplayName.getInstance().createData(value);
	}


	/**
	 * Free string data, as used for item codes and item names.
	 */
	private static IRepositoryData string(final String value) {
		return RDTFreeString.getInstance().createData(value);
	}


	/**
	 * 32-bit integer data, as used for ITEM_SIZE and FOLDER_COUNT.
	 */
	private static IRepositoryData number(final int value) {
		return RDTInteger32Bit.getInstance().createData(value);
	}
}

/*
 * Tests ExportAgent and ImportAgent on in-memory test repositories. populate builds a fixed tree
 * of folders and items with a category, a file, a cross link and an occurrence, and export
 * compiles a snippet from a root object. importSnippet runs an ImportAgent with a chain of
 * automatic import job editors. The results are turned into sorted strings so a whole structure is
 * checked with one assertEquals: objects and uids describe snippet contents, and tree describes a
 * repository's folders, items, links and occurrences. A repository that is imported into first
 * gets TestGenericModifications.install.
 */
package com.velrevia.repository.implementation.importexport;

import static com.velrevia.repository.implementation.testtypes.TestTypes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.BeforeClass;
import org.junit.Test;

import com.velrevia.lib.extensioning.PluginHost;
import com.velrevia.lib.file.tmp.SystemTempDirectoryProvider;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.lib.resource.FileResourceWithOverwrittenName;
import com.velrevia.repository.implementation.testtypes.TestGenericModifications;
import com.velrevia.repository.implementation.testtypes.TestRepository;
import com.velrevia.repository.interFace.Messages;
import com.velrevia.repository.interFace.data.RepositoryObjectTypes;
import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IRepositoryIterator_ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.IRepositoryFile;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.exceptions.MessageSet;
import com.velrevia.repository.interFace.filters.IRepositoryObjectFilter;
import com.velrevia.repository.interFace.importexport.IFileArchiveSnippetFile;
import com.velrevia.repository.interFace.importexport.IRepositorySnippetRO;
import com.velrevia.repository.interFace.importexport.ImportExportException;
import com.velrevia.repository.interFace.importexport.exceptions.EXParentNotSet;
import com.velrevia.repository.interFace.importexport.export.ExportAgent;
import com.velrevia.repository.interFace.importexport.imporT.IImportJobEditor;
import com.velrevia.repository.interFace.importexport.imporT.IRepositoryMessageDisplay;
import com.velrevia.repository.interFace.importexport.imporT.ImportAgent;
import com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic.AIJEConflictingRelationDeletion;
import com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic.AIJELockFetcher;
import com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic.AIJEObjectImportModeSelector.ExecutionMode;
import com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic.AIJEObjectImportModeSelector;
import com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic.AIJEObjectRecogniserByID;
import com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic.AIJEObjectRecogniserByName;
import com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic.AIJEObjectTypeCategoryRecogniser;
import com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic.AIJEObjectTypeCategoryToObjectAssigner;
import com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic.AIJETargetChooserForRootObjects;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectReferenceCannotBeResolved;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.OccurrenceRelationContribution;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RepositoryObjectSampleWithParentObjectReference;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationSample;
import com.velrevia.repository.lib.high.implementation.access.OccurrenceRepositoryRelationSample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectTypeCategorySample;
import com.velrevia.repository.lib.high.registration.data.lib.AbstractRepositoryStringDataType;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFile;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFreeString;
import com.velrevia.repository.lib.high.registration.data.lib.RDTUID;
import com.velrevia.repository.stub.datalayer.InMemorySnapshot;

/**
 * A snippet exported from one repository of the test type and imported into another.
 */
public class ExportImportTest {

	/**
	 * Item category ID defined by populate; the import test's target defines a different ID with
	 * the same second constructor argument, "category".
	 */
	private static final IRepositoryObjectTypeCategoryID CATEGORY = () -> "testtypes.category";

	/**
	 * Starts the plugin host once before any test of the class.
	 */
	@BeforeClass
	public static void startHost() {
		PluginHost.start();
	}


	/**
	 * f1 is exported with its items i1 (category, file) and i2; f2 comes along as an implicit tree
	 * through its link to i1, and i5 as a context object through the occurrence in f1's
	 * description; f3 and i6 stay out.
	 *
	 * <pre>
	 * root > f1 > i1, i2;  f2 > i3;  f3 > i5, i6        link f2 - i1, f1's description holds i5
	 * </pre>
	 */
	@Test
	public void exportsObjectsWithTheirChildrenRelationsCategoryAndFile() throws Exception {
		final TestRepository source = new TestRepository();
		// populate returns f1, which becomes the export root; a null filter excludes nothing.
		final IRepositorySnippetRO snippet = export(source, populate(source), null);

		// Entries are "uid parent-uid": the explicit root f1 has no parent reference in the
		// snippet and shows "null", while its items name f1.
		assertEquals("[f1 null, i1 f1, i2 f1]", objects(source, snippet.getExplicitObjects()));
		// f2 and its child i3 come in as an implicit tree because f2 links to the exported i1.
		assertEquals("[f2 null, i3 f2]", objects(source, snippet.getImplicitObjects()));
		// i5 is referenced only through f1's description, so it comes as a context object without
		// its parent.
		assertEquals("[i5]", uids(source, snippet.getContextObjects()));
		final CrossLinkRepositoryRelationSample link = (CrossLinkRepositoryRelationSample) snippet.getCrossLinkRelations().iterator().next();
		final IOccurrenceRepositoryRelationSample occurrence = snippet.getOccurrenceRelations().iterator().next();
		// Each snippet collection holds one element here, so the first is the only one; the file's
		// name and content come from populate's a.txt holding "hello".
		final IFileArchiveSnippetFile file = snippet.getFiles().iterator().next();
		// Per kind: how many, then the first.
		assertEquals("1 f2>i1, 1 f1>i5 o1, 1 testtypes.category, 1 a.txt hello", snippet.getCrossLinkRelations().size() + " " + uid(link.getObjectID(LINK_SOURCE)) + ">"
				+ uid(link.getObjectID(LINK_TARGET)) + ", " + snippet.getOccurrenceRelations().size() + " " + uid(occurrence.getObjectIDofOccurrenceContainingObject()) + ">"
				+ uid(occurrence.getObjectIDofOccuringObject()) + " " + occurrence.getOccurrenceID() + ", " + snippet.getObjectTypeCategories().size() + " "
				+ snippet.getObjectTypeCategories().iterator().next().getObjectTypeCategoryID().toCanonicalString() + ", " + snippet.getFiles().size() + " "
				+ file.getName() + " " + new String(Files.readAllBytes(file.getContent().toPath())));
	}


	/**
	 * An object the filter rejects stays out with its relations, but its children are exported, as
	 * roots.
	 */
	@Test
	public void exportsTheChildrenOfARejectedObjectAsRoots() throws Exception {
		final TestRepository source = new TestRepository();
		final IRepositoryObject f1 = populate(source);
		// The filter rejects f1 by identity and passes every other object.
		final IRepositorySnippetRO snippet = export(source, f1, object -> object != f1);

		// With f1 out, i1 and i2 become roots and their parent shows as null.
		assertEquals("[i1 null, i2 null]", objects(source, snippet.getExplicitObjects()));
		// f2's tree still comes in, because the link joins f2 to i1, not to f1.
		assertEquals("[f2 null, i3 f2]", objects(source, snippet.getImplicitObjects()));
		// The occurrence lives in the rejected f1's description, so there are no context objects
		// and 0 occurrences, while i1 still brings its 1 file.
		assertEquals("[] 0 1", uids(source, snippet.getContextObjects()) + " " + snippet.getOccurrenceRelations().size() + " " + snippet.getFiles().size());
	}


	/**
	 * The snippet goes into a second repository under its root: new objects with the link, the
	 * category of the same human-readable ID there ("Other") and the file; the occurrence of i5,
	 * which the second repository lacks, is left out. Imported into the first repository again,
	 * the folders are recognised by name and the items by code, and merged, not doubled.
	 */
	@Test
	public void importsTheSnippetIntoAnotherRepositoryAndMergesItIntoTheFirst() throws Exception {
		final TestRepository source = new TestRepository();
		final IRepositorySnippetRO snippet = export(source, populate(source), null);
		// Read as tree builds it: Gamma and its items are in the source only and were not
		// exported; Beta>C1 is the link and Alpha>C5 the occurrence.
		final String sourceTree = "[Alpha[C1 Category hello, C2], Beta[C3], Gamma[C5, C6]] [Beta>C1] [Alpha>C5]";
		assertEquals(sourceTree, tree(source));
		final TestRepository target = new TestRepository();
		// The target needs the generic-modification declarations before anything is imported into
		// it.
		TestGenericModifications.install(target.types);
		// The target's category has another ID but the same "category" argument and ITEM type, and
		// the category recogniser matches it to i1's category; its display name "Other" appears in
		// the tree.
		target.snapshot().defineObjectTypeCategory(new RepositoryObjectTypeCategorySample(() -> "testtypes.other", "category", ITEM, 0, "Other", null,
				new ArrayList_<IRepositoryPropertyTypeID>()));

		// With withTarget true, the root folders are placed under the target's root.
		importSnippet(target, snippet, true, null);
		// No Gamma and no occurrence: i5 came only as a context object, and the target holds no
		// C5.
		assertEquals("[Alpha[C1 Other hello, C2], Beta[C3]] [Beta>C1] []", tree(target));

		// The source is now imported into, so it gets the same install as the target.
		TestGenericModifications.install(source.types);
		// The merge gives i1 back the category it had when it was exported.
		source.snapshot().modifyObjectTypeCategory(source.snapshot().findObjectByIDProperty(RepositoryObjectTypes.getPropertyType(source.types.getObjectType(ITEM), ITEM_CODE),
				RDTFreeString.getInstance().createData("C1")), null);
		// i1 is found by its code C1 and its category removed; the tree has to differ now, or the
		// equality after the merge would prove nothing.
		assertNotEquals(sourceTree, tree(source));
		// With merge-all-matching, Alpha and Beta are recognised by name and C1 to C3 by code, so
		// nothing is doubled and the category comes back.
		importSnippet(source, snippet, true, null);
		assertEquals(sourceTree, tree(source));
	}


	/**
	 * A root that is not in the snapshot fails the export.
	 */
	@Test
	public void refusesARootThatIsGone() throws Exception {
		final TestRepository source = new TestRepository();
		// The reference comes from a sample of folder f9, which was never created.
		final IRepositoryObjectReference gone = source.sample(FOLDER, FOLDER_UID, RDTUID.getInstance().createData("f9")).getObjectReference(source.types);

		// The export wraps the resolution failure: the cause must be an
		// EXObjectReferenceCannotBeResolved.
		assertTrue(assertThrows(ImportExportException.class, () -> export(source, gone, null)).getCause() instanceof EXObjectReferenceCannotBeResolved);
	}


	/**
	 * Without a target for the root objects nothing is imported: the display is shown why, and
	 * since no editor is left to resolve it, the import fails with the bundle's message.
	 */
	@Test
	public void reportsRootObjectsWithoutTarget() throws Exception {
		final TestRepository source = new TestRepository();
		final IRepositorySnippetRO snippet = export(source, populate(source), null);
		final TestRepository target = new TestRepository();
		TestGenericModifications.install(target.types);
		// The method reference shown::add serves as the message display and collects every message
		// set it is given.
		final List<IMessageSet> shown = new ArrayList<IMessageSet>();

		// withTarget false leaves the target chooser out of the chain.
		final ImportExportException failure = assertThrows(ImportExportException.class, () -> importSnippet(target, snippet, false, shown::add));
		assertEquals(Messages.getString("ImportAgent.Error.NoMoreImportJobEditorsButStillConflicts.Message"), failure.getMessage());
		// The display is called exactly once.
		assertEquals(1, shown.size());
		// At least one shown message must be an EXParentNotSet; the message list's string labels a
		// failure.
		assertTrue(shown.get(0).getMessages().toString(), StreamSupport.stream(shown.get(0).getMessages().spliterator(), false).anyMatch(EXParentNotSet.class::isInstance));
		// The failed import leaves the target empty: no folders, links or occurrences.
		assertEquals("[] [] []", tree(target));
	}


	/**
	 * Imports with the automatic editors as a caller chains them; with a target, the root objects
	 * go under the repository's root.
	 */
	private static void importSnippet(final TestRepository repository, final IRepositorySnippetRO snippet, final boolean withTarget, final IRepositoryMessageDisplay display)
			throws ImportExportException {
		// Targets are keyed by object type ID through the equal-ID hasher; only FOLDER root
		// objects get one, the repository-root reference.
		final HashMap_<IRepositoryObjectTypeID, IRepositoryObjectReference> targets = new HashMap_<IRepositoryObjectTypeID, IRepositoryObjectReference>(
				IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
		targets.put(FOLDER, AIJETargetChooserForRootObjects.DUMMYOBJECTREFERENCE_REPOSITORYROOTOBJECT);
		// Folders have no ID property, items have one; only items have categories.
		final List<IImportJobEditor> editors = new ArrayList<IImportJobEditor>(Arrays.asList(
				new AIJEObjectRecogniserByName(Arrays.<IRepositoryObjectTypeID> asList(FOLDER)), new AIJEObjectRecogniserByID(true, true),
				new AIJEObjectTypeCategoryRecogniser(Arrays.<IRepositoryObjectTypeID> asList(ITEM), true, true), new AIJEObjectTypeCategoryToObjectAssigner(),
				new AIJEObjectImportModeSelector(ExecutionMode.EXECUTIONMODE_MERGE_ALL_MATCHING), new AIJEConflictingRelationDeletion(), new AIJELockFetcher()));
		if (withTarget) {
			// The target chooser goes to the head of the list, ahead of the recognisers.
			editors.add(0, new AIJETargetChooserForRootObjects(targets));
		}
		// A fresh MessageSet is passed in each time; display is null in the merge imports.
		new ImportAgent(repository.repository).importRepositorySnippet(snippet, new MessageSet(), editors, display);
	}


	/**
	 * What the repository holds: "[folder name[item code, category, file content, …], …] [links
	 * folder>item] [occurrences folder>item]", each list sorted.
	 */
	private static String tree(final TestRepository repository) throws Exception {
		final InMemorySnapshot snapshot = repository.snapshot();
		final List<String> folders = new ArrayList<String>();
		final List<String> occurrences = new ArrayList<String>();
		// Only FOLDER children of the root and ITEM children of each folder are visited, so other
		// types and deeper levels never show.
		for (final IRepositoryObject folder : children(repository, snapshot.getRepositoryRootObject(), FOLDER)) {
			final List<String> items = new ArrayList<String>();
			for (final IRepositoryObject item : children(repository, folder, ITEM)) {
				// Turns the ITEM_FILE value into a file of the repository's archive; an item whose
				// result is null shows no content.
				final IRepositoryFile file = RDTFile.getInstance().dataToRepositoryFile(value(item, ITEM_FILE), repository.repository.getFileArchive());
				// Item entry: code, then the category's display name if there is one, then the
				// file content, e.g. "C1 Category hello".
				items.add(text(value(item, ITEM_CODE)) + (item.getObjectTypeCategory() == null ? "" : " " + item.getObjectTypeCategory().getDisplayName())
						+ (file == null ? "" : " " + new String(file.toInputStream().readAllBytes())));
			}
			// Sorting makes the string independent of the order in which children are iterated.
			Collections.sort(items);
			// A folder entry is its name followed by the item list's toString, e.g. "Alpha[C1
			// Category hello, C2]".
			folders.add(text(value(folder, FOLDER_NAME)) + items);
			final IRepositoryPropertyType description = RepositoryObjectTypes.getPropertyType(folder.getObjectType(), FOLDER_DESCRIPTION);
			// Occurrences come from the FOLDER_DESCRIPTION property in the folder's attribute set,
			// each written as folder name > code of the occurring item, e.g. "Alpha>C5".
			for (final IOccurrenceRepositoryRelation occurrence : folder.getAttributeSet(description.getAttributeSetType()).getProperty(description).getOccurrenceRelations()) {
				occurrences.add(text(value(folder, FOLDER_NAME)) + ">" + text(value(occurrence.getOccuringObject(), ITEM_CODE)));
			}
		}
		final List<String> links = new ArrayList<String>();
		final ICrossLinkRepositoryRelationType link = repository.types.getCrossLinkRelationType(LINK);
		// The role-to-ID map is empty, so no role is constrained and every LINK relation is
		// iterated.
		final IRepositoryIterator_ICrossLinkRepositoryRelation relations = snapshot.findCrossLinkRelations(link,
				new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER));
		while (relations.hasNext()) {
			final ICrossLinkRepositoryRelation relation = relations.nextIRepositoryRelation();
			// Each link becomes source folder name > target item code, read through each
			// contribution's attribute set to its object.
			links.add(text(value(relation.getRelationContribution(link.getRelationContributionType(LINK_SOURCE)).getAttributeSet().getObject(), FOLDER_NAME)) + ">"
					+ text(value(relation.getRelationContribution(link.getRelationContributionType(LINK_TARGET)).getAttributeSet().getObject(), ITEM_CODE)));
		}
		Collections.sort(folders);
		Collections.sort(links);
		Collections.sort(occurrences);
		// The three lists are joined by spaces, so an empty repository gives "[] [] []".
		return folders + " " + links + " " + occurrences;
	}


	private static List<IRepositoryObject> children(final TestRepository repository, final IRepositoryObject parent, final IRepositoryObjectTypeID type) throws Exception {
		final List<IRepositoryObject> children = new ArrayList<IRepositoryObject>();
		// Children of the given object type only, collected in iteration order.
		final IRepositoryIterator_IRepositoryObject iterator = RepositoryObjects.iteratorOverChildObjects(parent, repository.types.getObjectType(type));
		while (iterator.hasNext()) {
			children.add(iterator.nextIRepositoryObject());
		}
		return children;
	}


	private static IRepositoryData value(final IRepositoryObject object, final IRepositoryPropertyTypeID propertyTypeID) throws Exception {
		// Reads the value from a fresh sample of the object's property set.
		return object.sample().getPropertySetSample().getPropertySample(propertyTypeID).getValue();
	}


	/**
	 * Fills the repository as the class comment of the export test draws it and returns f1.
	 */
	private static IRepositoryObject populate(final TestRepository repository) throws Exception {
		final InMemorySnapshot snapshot = repository.snapshot();
		final IRepositoryObject root = snapshot.getRepositoryRootObject();
		final IRepositoryObject f1 = create(repository, root, FOLDER, "f1", FOLDER_NAME, "Alpha");
		// The category is defined before i1 exists and is assigned to i1 after creation.
		snapshot.defineObjectTypeCategory(new RepositoryObjectTypeCategorySample(CATEGORY, "category", ITEM, 0, "Category", null, new ArrayList_<IRepositoryPropertyTypeID>()));
		// The temp file holding "hello" is deleted when the JVM exits; the
		// FileResourceWithOverwrittenName passed below carries the name a.txt instead of the temp
		// file's generated name.
		final File content = File.createTempFile("export", ".txt");
		content.deleteOnExit();
		Files.write(content.toPath(), "hello".getBytes());
		// The file data goes to the archive's temporary storage and is passed to create as a ready
		// data value, not a string.
		final IRepositoryObject i1 = create(repository, f1, ITEM, "i1", ITEM_CODE, "C1", ITEM_NAME, "N1", ITEM_FILE,
				RDTFile.getInstance().loadFileIntoTemporaryStorage(new FileResourceWithOverwrittenName(content, "a.txt"), repository.repository.getFileArchive()));
		snapshot.modifyObjectTypeCategory(i1, CATEGORY);
		create(repository, f1, ITEM, "i2", ITEM_CODE, "C2", ITEM_NAME, "N2");
		final IRepositoryObject f2 = create(repository, root, FOLDER, "f2", FOLDER_NAME, "Beta");
		create(repository, f2, ITEM, "i3", ITEM_CODE, "C3", ITEM_NAME, "N3");
		final IRepositoryObject f3 = create(repository, root, FOLDER, "f3", FOLDER_NAME, "Gamma");
		final IRepositoryObject i5 = create(repository, f3, ITEM, "i5", ITEM_CODE, "C5", ITEM_NAME, "N5");
		create(repository, f3, ITEM, "i6", ITEM_CODE, "C6", ITEM_NAME, "N6");
		// Link from f2 as source to i1 as target; this link is what pulls f2's tree into the
		// export.
		snapshot.createRelation(new CrossLinkRepositoryRelationSample(LINK, LINK_SOURCE, id(f2), LINK_TARGET, id(i1)));
		// One occurrence of i5 in f1's description with occurrence ID "o1"; the first list is
		// empty and the second holds the occurrence.
		snapshot.modifyOccurrences(new OccurrenceRelationContribution(repository.types.getOccurrenceRelationType(DESCRIPTION_OCCURRENCE).getOccurrenceRelationContributionType(),
				id(f1)), new ArrayList_<>(), new ArrayList_<>(new OccurrenceRepositoryRelationSample(DESCRIPTION_OCCURRENCE, id(i5), id(f1), "o1")));
		return f1;
	}


	/**
	 * An object with the uid and further property type IDs and values; strings are given to the
	 * property's own (string) data type.
	 */
	private static IRepositoryObject create(final TestRepository repository, final IRepositoryObject parent, final IRepositoryObjectTypeID type, final String uid,
			final Object... propertiesAndValues) throws Exception {
		// The array grows by two so the UID pair can be appended: (FOLDER_NAME, "Alpha") with uid
		// "f1" becomes (FOLDER_NAME, "Alpha", FOLDER_UID, "f1").
		final Object[] values = Arrays.copyOf(propertiesAndValues, propertiesAndValues.length + 2);
		values[values.length - 2] = type == FOLDER ? FOLDER_UID : ITEM_UID;
		values[values.length - 1] = uid;
		// Odd indices hold values: each String is converted by the data type of the property whose
		// ID sits just before it, so the same kind of literal yields UID, display name or free
		// string data, and non-string values such as file data pass unchanged.
		for (int i = 1; i < values.length; i += 2) {
			if (values[i] instanceof String) {
				values[i] = ((AbstractRepositoryStringDataType) RepositoryObjectTypes.getPropertyType(repository.types.getObjectType(type),
						(IRepositoryPropertyTypeID) values[i - 1]).getDataType()).createData((String) values[i]);
			}
		}
		// The flat list of property type IDs and values goes to repository.sample.
		return repository.snapshot().createObject(parent, repository.sample(type, values));
	}


	/**
	 * Exports f1 with its children, the links as implicit objects and the occurrences in folder
	 * descriptions as context objects.
	 */
	private static IRepositorySnippetRO export(final TestRepository repository, final IRepositoryObject root, final IRepositoryObjectFilter filter) throws Exception {
		// Wraps the object in a reference for the overload below, which refusesARootThatIsGone
		// calls directly with a reference to an object that does not exist.
		return export(repository, new RepositoryObjectReference(root), filter);
	}


	private static IRepositorySnippetRO export(final TestRepository repository, final IRepositoryObjectReference root, final IRepositoryObjectFilter filter) throws Exception {
		// The one root and the types FOLDER and ITEM are passed, with LINK in the first relation
		// type list and FOLDER_DESCRIPTION in the second property list; the other two lists are
		// empty.
		return new ExportAgent(repository.repository, new SystemTempDirectoryProvider()).compileRepositorySnippet(
				Collections.<IRepositoryObjectReference> singletonList(root), Arrays.<IRepositoryObjectTypeID> asList(FOLDER, ITEM),
				Collections.<IRepositoryRelationTypeID> singletonList(LINK), Collections.<IRepositoryRelationTypeID> emptyList(),
				Collections.<Tuple<IRepositoryObjectTypeID, IRepositoryPropertyTypeID>> emptyList(),
				Collections.singletonList(new Tuple<IRepositoryObjectTypeID, IRepositoryPropertyTypeID>(FOLDER, FOLDER_DESCRIPTION)), filter);
	}


	private static IRepositoryPropertySetSample id(final IRepositoryObject object) throws Exception {
		return RepositoryObjects.getObjectID(object);
	}


	/**
	 * "uid parent-uid" per object.
	 */
	private static String objects(final TestRepository repository, final Iterable<RepositoryObjectSampleWithParentObjectReference> objects) {
		// When a sample has no parent reference, the ternary yields null and the string
		// concatenation prints "null".
		return StreamSupport.stream(objects.spliterator(), false).map(o -> uid(o.getObjectSample().getObjectID(repository.types)) + " "
				+ (o.getParentObjectReference() == null ? null : uid(o.getParentObjectReference().getObjectID()))).collect(Collectors.toList()).toString();
	}


	private static String uids(final TestRepository repository, final Iterable<IRepositoryObjectSample> objects) {
		// Unlike objects, which keeps the snippet's order, the uids are sorted here.
		return StreamSupport.stream(objects.spliterator(), false).map(o -> uid(o.getObjectID(repository.types))).sorted().collect(Collectors.toList()).toString();
	}


	/**
	 * The value of the one property of an object ID.
	 */
	private static String uid(final IRepositoryPropertySetSample objectID) {
		// The first type ID from the iterator is taken, which relies on the object ID holding a
		// single property.
		return text(objectID.getPropertySample(objectID.getPropertyTypeIDs().iterator().next()).getValue());
	}


	private static String text(final IRepositoryData value) {
		// The canonical string is "length:characters".
		final String canonical = value.getDataType().getHasher().getCanonicalStringRepresentation(value);
		// Everything after the first colon is kept, e.g. "5:Alpha" gives "Alpha"; a colon among
		// the characters survives because indexOf finds the first one.
		return canonical.substring(canonical.indexOf(':') + 1);
	}
}

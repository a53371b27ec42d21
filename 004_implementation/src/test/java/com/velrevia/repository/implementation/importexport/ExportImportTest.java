package com.velrevia.repository.implementation.importexport;

import static com.velrevia.repository.implementation.testtypes.TestTypes.*;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.BeforeClass;
import org.junit.Test;

import com.velrevia.lib.extensioning.PluginHost;
import com.velrevia.lib.file.tmp.SystemTempDirectoryProvider;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.lib.resource.FileResourceWithOverwrittenName;
import com.velrevia.repository.implementation.testtypes.TestRepository;
import com.velrevia.repository.interFace.data.RepositoryObjectTypes;
import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategorySample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.filters.IRepositoryObjectFilter;
import com.velrevia.repository.interFace.importexport.IFileArchiveSnippetFile;
import com.velrevia.repository.interFace.importexport.IRepositorySnippetRO;
import com.velrevia.repository.interFace.importexport.export.ExportAgent;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.OccurrenceRelationContribution;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RepositoryObjectSampleWithParentObjectReference;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationSample;
import com.velrevia.repository.lib.high.implementation.access.OccurrenceRepositoryRelationSample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectTypeCategorySample;
import com.velrevia.repository.lib.high.registration.data.lib.AbstractRepositoryStringDataType;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFile;
import com.velrevia.repository.stub.datalayer.InMemorySnapshot;

/**
 * J9 and J10: a snippet exported from one repository of the test type and imported into another.
 */
public class ExportImportTest {

	private static final IRepositoryObjectTypeCategoryID CATEGORY = () -> "testtypes.category";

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
		final IRepositorySnippetRO snippet = export(source, populate(source), null);

		assertEquals("[f1 null, i1 f1, i2 f1]", objects(source, snippet.getExplicitObjects()));
		assertEquals("[f2 null, i3 f2]", objects(source, snippet.getImplicitObjects()));
		assertEquals("[i5]", uids(source, snippet.getContextObjects()));
		assertEquals(1, snippet.getCrossLinkRelations().size());
		final CrossLinkRepositoryRelationSample link = (CrossLinkRepositoryRelationSample) snippet.getCrossLinkRelations().iterator().next();
		assertEquals("f2 i1", uid(link.getObjectID(LINK_SOURCE)) + " " + uid(link.getObjectID(LINK_TARGET)));
		final IOccurrenceRepositoryRelationSample occurrence = snippet.getOccurrenceRelations().iterator().next();
		assertEquals(1, snippet.getOccurrenceRelations().size());
		assertEquals("f1 i5 o1", uid(occurrence.getObjectIDofOccurrenceContainingObject()) + " " + uid(occurrence.getObjectIDofOccuringObject()) + " "
				+ occurrence.getOccurrenceID());
		final IRepositoryObjectTypeCategorySample category = snippet.getObjectTypeCategories().iterator().next();
		assertEquals(1, snippet.getObjectTypeCategories().size());
		assertEquals("testtypes.category", category.getObjectTypeCategoryID().toCanonicalString());
		final IFileArchiveSnippetFile file = snippet.getFiles().iterator().next();
		assertEquals(1, snippet.getFiles().size());
		assertEquals("a.txt hello", file.getName() + " " + new String(Files.readAllBytes(file.getContent().toPath())));
	}


	/**
	 * An object the filter rejects stays out with its relations, but its children are exported, as
	 * roots.
	 */
	@Test
	public void exportsTheChildrenOfARejectedObjectAsRoots() throws Exception {
		final TestRepository source = new TestRepository();
		final IRepositoryObject f1 = populate(source);
		final IRepositorySnippetRO snippet = export(source, f1, object -> object != f1);

		assertEquals("[i1 null, i2 null]", objects(source, snippet.getExplicitObjects()));
		assertEquals("[f2 null, i3 f2]", objects(source, snippet.getImplicitObjects()));
		assertEquals("[] 0 1", uids(source, snippet.getContextObjects()) + " " + snippet.getOccurrenceRelations().size() + " " + snippet.getFiles().size());
	}


	/**
	 * Fills the repository as the class comment of the export test draws it and returns f1.
	 */
	private static IRepositoryObject populate(final TestRepository repository) throws Exception {
		final InMemorySnapshot snapshot = repository.snapshot();
		final IRepositoryObject root = snapshot.getRepositoryRootObject();
		final IRepositoryObject f1 = create(repository, root, FOLDER, "f1", FOLDER_NAME, "Alpha");
		snapshot.defineObjectTypeCategory(new RepositoryObjectTypeCategorySample(CATEGORY, "category", ITEM, 0, "Category", null, new ArrayList_<IRepositoryPropertyTypeID>()));
		final File content = File.createTempFile("export", ".txt");
		content.deleteOnExit();
		Files.write(content.toPath(), "hello".getBytes());
		final IRepositoryObject i1 = create(repository, f1, ITEM, "i1", ITEM_CODE, "C1", ITEM_FILE,
				RDTFile.getInstance().loadFileIntoTemporaryStorage(new FileResourceWithOverwrittenName(content, "a.txt"), repository.repository.getFileArchive()));
		snapshot.modifyObjectTypeCategory(i1, CATEGORY);
		create(repository, f1, ITEM, "i2", ITEM_CODE, "C2");
		final IRepositoryObject f2 = create(repository, root, FOLDER, "f2", FOLDER_NAME, "Beta");
		create(repository, f2, ITEM, "i3", ITEM_CODE, "C3");
		final IRepositoryObject f3 = create(repository, root, FOLDER, "f3", FOLDER_NAME, "Gamma");
		final IRepositoryObject i5 = create(repository, f3, ITEM, "i5", ITEM_CODE, "C5");
		create(repository, f3, ITEM, "i6", ITEM_CODE, "C6");
		snapshot.createRelation(new CrossLinkRepositoryRelationSample(LINK, LINK_SOURCE, id(f2), LINK_TARGET, id(i1)));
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
		final Object[] values = Arrays.copyOf(propertiesAndValues, propertiesAndValues.length + 2);
		values[values.length - 2] = type == FOLDER ? FOLDER_UID : ITEM_UID;
		values[values.length - 1] = uid;
		for (int i = 1; i < values.length; i += 2) {
			if (values[i] instanceof String) {
				values[i] = ((AbstractRepositoryStringDataType) RepositoryObjectTypes.getPropertyType(repository.types.getObjectType(type),
						(IRepositoryPropertyTypeID) values[i - 1]).getDataType()).createData((String) values[i]);
			}
		}
		return repository.snapshot().createObject(parent, repository.sample(type, values));
	}


	/**
	 * Exports f1 with its children, the links as implicit objects and the occurrences in folder
	 * descriptions as context objects.
	 */
	private static IRepositorySnippetRO export(final TestRepository repository, final IRepositoryObject root, final IRepositoryObjectFilter filter) throws Exception {
		return new ExportAgent(repository.repository, new SystemTempDirectoryProvider()).compileRepositorySnippet(
				Collections.<IRepositoryObjectReference> singletonList(new RepositoryObjectReference(root)), Arrays.<IRepositoryObjectTypeID> asList(FOLDER, ITEM),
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
		return StreamSupport.stream(objects.spliterator(), false).map(o -> uid(o.getObjectSample().getObjectID(repository.types)) + " "
				+ (o.getParentObjectReference() == null ? null : uid(o.getParentObjectReference().getObjectID()))).collect(Collectors.toList()).toString();
	}


	private static String uids(final TestRepository repository, final Iterable<IRepositoryObjectSample> objects) {
		return StreamSupport.stream(objects.spliterator(), false).map(o -> uid(o.getObjectID(repository.types))).sorted().collect(Collectors.toList()).toString();
	}


	/**
	 * The value of the one property of an object ID.
	 */
	private static String uid(final IRepositoryPropertySetSample objectID) {
		final IRepositoryData value = objectID.getPropertySample(objectID.getPropertyTypeIDs().iterator().next()).getValue();
		// The canonical string is "length:characters".
		final String canonical = value.getDataType().getHasher().getCanonicalStringRepresentation(value);
		return canonical.substring(canonical.indexOf(':') + 1);
	}
}

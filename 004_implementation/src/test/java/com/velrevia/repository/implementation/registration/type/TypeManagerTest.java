/*
 * Builds type managers through the repository chassis and checks the types they hold. The first
 * test passes the test declaration and the extra module directly, with the data type registrations
 * from RepositoryInterfaceRepositoryDataTypeExtension. It then follows object types, attribute
 * sets, parent-child, cross-link and occurrence relations through lookups on the result. The
 * second lets the chassis pick contributed declarations by root object type, optionally limited to
 * module types collected by moduleTypes(), and checks which requests are refused.
 */
package com.velrevia.repository.implementation.registration.type;

import static com.velrevia.repository.implementation.testtypes.TestTypes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.velrevia.lib.extensioning.PluginHost;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.repository.implementation.testtypes.TestTypes;
import com.velrevia.repository.interFace.chassis.IRepositoryChassis;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownModuleTypes;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownRepositoryObjectType;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryChassisClient;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType.EnumCategorySupportType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;
import com.velrevia.repository.lib.high.declaration.type.module.RepositoryModuleTypeID;
import com.velrevia.repository.lib.high.registration.data.lib.RDTDisplayName;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFreeString;
import com.velrevia.repository.lib.high.registration.data.lib.RepositoryInterfaceRepositoryDataTypeExtension;

/**
 * Type managers built from declarations, and the types looked up in them.
 */
public class TypeManagerTest {

	/**
	 * Runs once before both tests, so the plug-in host is running before either asks the chassis
	 * for a type manager.
	 */
	@BeforeClass
	public static void startHost() {
		PluginHost.start();
	}


	/**
	 * A caller's own declarations.
	 */
	@Test
	public void buildsTypesFromCallersDeclarations() throws Exception {
		// The test declaration is the root; the extra module goes in as the only dependent
		// declaration.
		final IRepositoryTypeManagerRO types = IRepositoryChassisClient.REPOSITORY_CHASSIS.createRepositoryTypeManager(NO_INTERFACE,
				new RepositoryInterfaceRepositoryDataTypeExtension().getRepositoryDataTypeRegistrations(), TestTypes.declaration(),
				new ArrayList_<IRepositoryModuleTypeDeclaration>(TestTypes.extraModule()));
		final IRepositoryObjectType root = types.getObjectType(ROOT);
		final IRepositoryObjectType folder = types.getObjectType(FOLDER);
		final IRepositoryObjectType item = types.getObjectType(ITEM);
		assertSame(root, types.getRootModuleType().getRootObjectType());
		assertSame(types.getObjectType(SNAPSHOT), types.getRootModuleType().getSnapshotObjectType());
		// The extra module's first directly needed module type is the root module type itself.
		assertSame(types.getRootModuleType(), types.getModuleType(EXTRA_MODULE).getDirectlyNeededModuleTypes().iterator().next());

		// Attribute sets and their properties, the ID set inherited
		final IRepositoryAttributeSetType folderData = folder.getAttributeSetType(FOLDER_DATA);
		// Looking up FOLDER_COUNT returns the same set as FOLDER_DATA, so both IDs resolve to one
		// attribute set of the folder.
		assertSame(folderData, folder.getAttributeSetType(FOLDER_COUNT));
		assertSame(RDTDisplayName.getInstance(), folderData.getPropertyType(FOLDER_NAME).getDataType());
		assertTrue(folderData.getPropertyType(FOLDER_NAME).getIDType().isName());
		// getIDAttributeSetType() and the lookup by FOLDER_UID yield the same instance.
		assertSame(folder.getIDAttributeSetType(), folder.getAttributeSetType(FOLDER_UID));
		assertTrue(item.isReferenceable());

		// Parent-child relations, one of them from the extra module
		assertSame(root.getAttributeSetType(ROOT_CHILDREN), root.getParentRelationContributionTypeOfChildObjectType(folder).getRelatedAttributeSetType());
		// NOTE is found among the folder's FOLDER_CHILDREN child types through asJavaCollection().
		assertTrue(folder.getAttributeSetType(FOLDER_CHILDREN).getChildObjectTypes().asJavaCollection().contains(types.getObjectType(NOTE)));

		// The cross-link and its two contributions
		final ICrossLinkRepositoryRelationType link = types.getCrossLinkRelationType(LINK);
		// Exactly two contributions: the source on the folder's FOLDER_LINKS set, the target on
		// the item object type.
		assertEquals(2, link.getAllRelationContributionTypes().size());
		assertSame(folder.getAttributeSetType(FOLDER_LINKS), link.getRelationContributionType(LINK_SOURCE).getRelatedAttributeSetType());
		assertSame(item, link.getRelationContributionType(LINK_TARGET).getRelatedObjectType());

		// The occurrence relation a property declares
		final IOccurrenceRepositoryRelationType occurrence = types.getOccurrenceRelationType(DESCRIPTION_OCCURRENCE);
		// The occurrence side relates to the folder's description property, the occurring side to
		// the item object type.
		assertSame(folderData.getPropertyType(FOLDER_DESCRIPTION), occurrence.getOccurrenceRelationContributionType().getRelatedPropertyType());
		assertSame(item, occurrence.getOccurringRelationContributionType().getRelatedObjectType());

		// The item ends up with category support YES, and RDTFreeString resolves to the same
		// instance its class provides.
		assertEquals(EnumCategorySupportType.YES, item.canBeSpecialisedByCategories());
		assertSame(RDTFreeString.getInstance(), types.getDataType(RDTFreeString.DATA_TYPE_ID));
	}


	/**
	 * The declarations a plug-in contributes (src/test/resources/plugin.xml), picked by root
	 * object type, all module types or certain ones.
	 */
	@Test
	public void buildsTypesFromContributedDeclarations() throws Exception {
		final IRepositoryChassis chassis = IRepositoryChassisClient.REPOSITORY_CHASSIS;
		// Only the root object type is given; the chassis picks the contributed declaration rooted
		// at ROOT, which yields two module types here.
		final IRepositoryTypeManagerRO types = chassis.createRepositoryTypeManager(NO_INTERFACE, ROOT);
		assertEquals(2, types.getAllModuleTypes().size());
		// NOTE's first parent contribution leads to FOLDER, so the module declaring NOTE is loaded
		// as well.
		assertSame(types.getObjectType(FOLDER), types.getObjectType(NOTE).getParentRelationContributionTypesToParentObjectTypes().iterator().next().getRelatedObjectType());
		assertEquals(16, types.getAllDataTypes().size());

		// Restricting to MAIN_MODULE leaves one module type; NOTE is then absent, and
		// findObjectType reports that as null.
		final IRepositoryTypeManagerRO mainOnly = chassis.createRepositoryTypeManagerForCertainModuleTypes(NO_INTERFACE, ROOT, moduleTypes(MAIN_MODULE));
		assertEquals(1, mainOnly.getAllModuleTypes().size());
		assertNull(mainOnly.findObjectType(NOTE));

		// FOLDER is a type, but no declaration has it as its root; nor is the root's module among
		// the requested ones; nothing declares the third module type.
		assertThrows(EXUnknownRepositoryObjectType.class, () -> chassis.createRepositoryTypeManager(NO_INTERFACE, FOLDER));
		assertThrows(EXUnknownRepositoryObjectType.class, () -> chassis.createRepositoryTypeManagerForCertainModuleTypes(NO_INTERFACE, ROOT, moduleTypes(EXTRA_MODULE)));
		final RepositoryModuleTypeID unknown = new RepositoryModuleTypeID(NAMESPACE, new KeySegment("unknown"));
		// Of the three requested IDs only the undeclared one is reported; the other two are known.
		final EXUnknownModuleTypes e = assertThrows(EXUnknownModuleTypes.class,
				() -> chassis.createRepositoryTypeManagerForCertainModuleTypes(NO_INTERFACE, ROOT, moduleTypes(MAIN_MODULE, EXTRA_MODULE, unknown)));
		assertEquals(1, e.getModuleTypeIDs().size());
		assertTrue(e.getModuleTypeIDs().contains(unknown));
	}


	/**
	 * Collects the IDs into a set that compares them with IS_EQUAL_MODULE_TYPE_ID_HASHER, so equal
	 * IDs given twice count once; no arguments give an empty set.
	 */
	private static ISetRW_<IRepositoryModuleTypeID> moduleTypes(final IRepositoryModuleTypeID... moduleTypeIDs) {
		final ISetRW_<IRepositoryModuleTypeID> set = new HashSet_<IRepositoryModuleTypeID>(IRepositoryModuleTypeID.IS_EQUAL_MODULE_TYPE_ID_HASHER);
		for (final IRepositoryModuleTypeID moduleTypeID : moduleTypeIDs) {
			set.add(moduleTypeID);
		}
		return set;
	}
}

/*
 * Defines the test type's IDs as constants built from one namespace and the base types, then
 * assembles them into two module declarations. The helpers objectType, attributeSet and property
 * turn a parent ID and a key into a child ID, so each attribute set and property ID carries its
 * owning object type. declaration() fills the main module with root, snapshot, workspace, the
 * folder and item child types and the link cross-link. extraModule() declares note as a child of
 * folder, in a module that needs the main one. The comparator and the ID-type constants give name
 * and ID properties an order on their values, and NO_INTERFACE is a proxy on which every call
 * throws.
 */
package com.velrevia.repository.implementation.testtypes;

import static com.velrevia.repository.interFace.declaration.type.attributeset.RepositoryAttributeSetTypeConflictType.IS_CONFLICTING;
import static com.velrevia.repository.interFace.declaration.type.attributeset.RepositoryAttributeSetTypeConflictType.IS_NOT_CONFLICTING;
import static com.velrevia.repository.interFace.declaration.type.object.IRepositoryNoneBaseObjectTypeDeclaration.EnumCategorySupportTypeDeclaration.NO;
import static com.velrevia.repository.interFace.declaration.type.object.IRepositoryNoneBaseObjectTypeDeclaration.EnumCategorySupportTypeDeclaration.YES;

import java.lang.reflect.Proxy;

import com.velrevia.lib.java.collections.IComparator_;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.registration.type.property.RepositoryPropertyTypeIDType;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;
import com.velrevia.repository.lib.high.declaration.type.attributeset.RepositoryAttributeSetTypeID;
import com.velrevia.repository.lib.high.declaration.type.module.RepositoryModuleTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryObjectTypeAttributeSetTypes;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositorySnapshotTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryWorkspaceTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseRepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.type.relation.OccurrenceRepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.type.relation.RepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.type.relationcontribution.RepositoryRelationContributionRoleID;
import com.velrevia.repository.lib.high.registration.data.lib.RDTCounter64Bit;
import com.velrevia.repository.lib.high.registration.data.lib.RDTDisplayName;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFile;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFreeString;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFreeText;
import com.velrevia.repository.lib.high.registration.data.lib.RDTInteger32Bit;
import com.velrevia.repository.lib.high.registration.data.lib.RDTUID;

/**
 * The test type as a caller declares it. Every type derives from a base type and gets its object
 * ID from a uid property (the snapshot: a number) in the inherited ID attribute set.
 *
 * <pre>
 * root       (ID: uid)                   children: folder
 *   folder   (ID: uid) data: name (a name), description (holds occurrences of items), count
 *                                        children: item; note of the extra module   links: LINK_SOURCE
 *     item   (ID: uid) data: code (an ID), name (a name), size, file               links: LINK_TARGET
 *            the only type with categories
 * snapshot (ID: number), workspace (ID: uid)
 * extra module (needs the main one): note (ID: uid), child of folder
 * </pre>
 *
 * declaration() and extraModule() build new declarations on every call, so a test can alter its
 * own copy (add, remove or replace entries) to make a variant.
 */
public final class TestTypes {

	/**
	 * Declared first because every ID below is derived from it. Static fields are initialized in
	 * textual order, so moving a constant above one it uses would hand it null.
	 */
	public static final IDNameSpace NAMESPACE = new IDNameSpace("testtypes");
	public static final RepositoryModuleTypeID MAIN_MODULE = new RepositoryModuleTypeID(NAMESPACE, new KeySegment("main"));
	public static final RepositoryModuleTypeID EXTRA_MODULE = new RepositoryModuleTypeID(NAMESPACE, new KeySegment("extra"));

	/**
	 * Root, folder, item and note are sub IDs of BaseRepositoryObjectTypeID, while snapshot and
	 * workspace derive from their own base types. These are the super IDs that declaration()
	 * passes to each type.
	 */
	public static final RepositoryObjectTypeID ROOT = objectType(BaseRepositoryObjectTypeID.OBJECT_TYPE_ID, "root");
	public static final RepositoryObjectTypeID SNAPSHOT = objectType(BaseRepositorySnapshotTypeID.OBJECT_TYPE_ID, "snapshot");
	public static final RepositoryObjectTypeID WORKSPACE = objectType(BaseRepositoryWorkspaceTypeID.OBJECT_TYPE_ID, "workspace");
	public static final RepositoryObjectTypeID FOLDER = objectType(BaseRepositoryObjectTypeID.OBJECT_TYPE_ID, "folder");
	public static final RepositoryObjectTypeID ITEM = objectType(BaseRepositoryObjectTypeID.OBJECT_TYPE_ID, "item");
	public static final RepositoryObjectTypeID NOTE = objectType(BaseRepositoryObjectTypeID.OBJECT_TYPE_ID, "note");

	/**
	 * The ID attribute set, inherited by every type; its properties make up the object ID.
	 */
	public static final IRepositoryAttributeSetTypeID ID_SET = BaseRepositoryObjectTypeAttributeSetTypes.NonInherited.ID_ID;
	/**
	 * Attribute set IDs pair the owning object type with a key, so ROOT_CHILDREN and
	 * FOLDER_CHILDREN share the key "children" yet differ by owner.
	 */
	public static final RepositoryAttributeSetTypeID ROOT_CHILDREN = attributeSet(ROOT, "children");
	public static final RepositoryAttributeSetTypeID FOLDER_DATA = attributeSet(FOLDER, "data");
	public static final RepositoryAttributeSetTypeID FOLDER_CHILDREN = attributeSet(FOLDER, "children");
	public static final RepositoryAttributeSetTypeID FOLDER_LINKS = attributeSet(FOLDER, "links");
	public static final RepositoryAttributeSetTypeID ITEM_DATA = attributeSet(ITEM, "data");
	public static final RepositoryAttributeSetTypeID ITEM_LINKS = attributeSet(ITEM, "links");

	/**
	 * Property IDs pair an object type with a key. The key "uid" is used for five types and stays
	 * distinct by its owner.
	 */
	public static final RepositoryPropertyTypeID ROOT_UID = property(ROOT, "uid");
	public static final RepositoryPropertyTypeID SNAPSHOT_NUMBER = property(SNAPSHOT, "number");
	public static final RepositoryPropertyTypeID WORKSPACE_UID = property(WORKSPACE, "uid");
	public static final RepositoryPropertyTypeID FOLDER_UID = property(FOLDER, "uid");
	public static final RepositoryPropertyTypeID FOLDER_NAME = property(FOLDER, "name");
	public static final RepositoryPropertyTypeID FOLDER_DESCRIPTION = property(FOLDER, "description");
	public static final RepositoryPropertyTypeID FOLDER_COUNT = property(FOLDER, "count");
	public static final RepositoryPropertyTypeID ITEM_UID = property(ITEM, "uid");
	public static final RepositoryPropertyTypeID ITEM_CODE = property(ITEM, "code");
	public static final RepositoryPropertyTypeID ITEM_NAME = property(ITEM, "name");
	public static final RepositoryPropertyTypeID ITEM_SIZE = property(ITEM, "size");
	public static final RepositoryPropertyTypeID ITEM_FILE = property(ITEM, "file");
	public static final RepositoryPropertyTypeID NOTE_UID = property(NOTE, "uid");

	/**
	 * LINK is a sub ID of the base relation type in NAMESPACE, and both role IDs are built on
	 * LINK, so they name the two ends of this one relation type.
	 */
	public static final RepositoryRelationTypeID LINK = BaseRepositoryRelationTypeID.RELATION_TYPE_ID.createSubTypeID(NAMESPACE, new KeySegment("link"));
	public static final IRepositoryRelationContributionRoleID LINK_SOURCE = new RepositoryRelationContributionRoleID(LINK, new KeySegment("source"));
	public static final IRepositoryRelationContributionRoleID LINK_TARGET = new RepositoryRelationContributionRoleID(LINK, new KeySegment("target"));
	/**
	 * The type manager derives this occurrence relation type from the description property.
	 */
	public static final IRepositoryRelationTypeID DESCRIPTION_OCCURRENCE = new OccurrenceRepositoryRelationTypeID(FOLDER, FOLDER_DESCRIPTION);

	/**
	 * Compares values by their data type's canonical string, as name and ID properties need.
	 */
	public static final IComparator_<IRepositoryData> CANONICAL_VALUE_COMPARATOR = new IComparator_<IRepositoryData>() {
		@Override
		public int sgn(final IRepositoryData data1, final IRepositoryData data2) {
			// Orders values by String.compareTo on their canonical strings, reduced to -1, 0 or 1.
			// For example "a" against "c" gives -2, which is reported as -1.
			return Integer.signum(canonical(data1).compareTo(canonical(data2)));
		}

		@Override
		public int getHashCode(final IRepositoryData data) {
			// Hashes the same canonical string that sgn compares, so two values with sgn 0 also
			// get equal hash codes.
			return canonical(data).hashCode();
		}
	};
	/**
	 * CANONICAL_VALUE_COMPARATOR is declared above, so it is already set when these two constants
	 * are initialized.
	 */
	public static final RepositoryPropertyTypeIDType IS_NAME = new RepositoryPropertyTypeIDType(RepositoryPropertyTypeIDType.Type.IS_NAME, CANONICAL_VALUE_COMPARATOR);
	public static final RepositoryPropertyTypeIDType IS_ID = new RepositoryPropertyTypeIDType(RepositoryPropertyTypeIDType.Type.IS_ID, CANONICAL_VALUE_COMPARATOR);
	/**
	 * Used for the snapshot number and for every uid and data property that is neither a name nor
	 * an ID.
	 */
	public static final RepositoryPropertyTypeIDType NOT_AN_ID = RepositoryPropertyTypeIDType.IS_NOT_AN_ID;

	/**
	 * The type manager only stores its interface; until a data layer exists, any call on this one
	 * fails.
	 */
	public static final IRepositoryInterfaceRO NO_INTERFACE = (IRepositoryInterfaceRO) Proxy.newProxyInstance(TestTypes.class.getClassLoader(),
			new Class<?>[] { IRepositoryInterfaceRO.class }, (proxy, method, arguments) -> {
				// The exception carries the called method's name. toString, equals and hashCode
				// also reach this handler through the proxy, so even printing NO_INTERFACE throws.
				throw new UnsupportedOperationException(method.getName());
			});


	private TestTypes() {
	}


	public static ModuleDeclaration declaration() {
		final ModuleDeclaration declaration = new ModuleDeclaration(MAIN_MODULE);
		// Root gets its uid and the children set that folder's parent(ROOT, ROOT_CHILDREN) names.
		declaration.root = uidType(ROOT, BaseRepositoryObjectTypeID.OBJECT_TYPE_ID, ROOT_UID).attributeSet(ROOT_CHILDREN, IS_NOT_CONFLICTING);
		// Built directly rather than through uidType because its ID property is a 64-bit counter,
		// not a uid. It still uses category support NO and puts the property in ID_SET.
		declaration.snapshot = new ObjectTypeDeclaration(SNAPSHOT, BaseRepositorySnapshotTypeID.OBJECT_TYPE_ID, NO)
				.property(SNAPSHOT_NUMBER, ID_SET, RDTCounter64Bit.DATA_TYPE_ID, RDTCounter64Bit.Parameters.PARAMETERS__IS_SET_ALWAYS__FULL_RANGE, NOT_AN_ID, null);
		declaration.workspace = uidType(WORKSPACE, BaseRepositoryWorkspaceTypeID.OBJECT_TYPE_ID, WORKSPACE_UID);
		// Folder's data and links sets are conflicting and its children set is not. The ITEM
		// argument on description makes it hold item occurrences, and name alone carries IS_NAME.
		declaration.concreteChildTypes.add(uidType(FOLDER, BaseRepositoryObjectTypeID.OBJECT_TYPE_ID, FOLDER_UID).parent(ROOT, ROOT_CHILDREN)
				.attributeSet(FOLDER_DATA, IS_CONFLICTING).attributeSet(FOLDER_CHILDREN, IS_NOT_CONFLICTING).attributeSet(FOLDER_LINKS, IS_CONFLICTING)
				.property(FOLDER_NAME, FOLDER_DATA, RDTDisplayName.DATA_TYPE_ID, RDTDisplayName.Parameters.PARAMETERS__IS_SET_POTENTIALLY__POTENTIALLY_EMPTY, IS_NAME, null)
				.property(FOLDER_DESCRIPTION, FOLDER_DATA, RDTFreeText.DATA_TYPE_ID, RDTFreeText.Parameters.PARAMETERS__IS_SET_POTENTIALLY__POTENTIALLY_EMPTY, NOT_AN_ID, ITEM)
				.property(FOLDER_COUNT, FOLDER_DATA, RDTInteger32Bit.DATA_TYPE_ID, RDTInteger32Bit.Parameters.PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE, NOT_AN_ID, null));
		// Kept in a local so that categorySupport can be switched to YES after the chain, since
		// uidType always sets NO.
		final ObjectTypeDeclaration item = uidType(ITEM, BaseRepositoryObjectTypeID.OBJECT_TYPE_ID, ITEM_UID).parent(FOLDER, FOLDER_CHILDREN)
				.attributeSet(ITEM_DATA, IS_CONFLICTING).attributeSet(ITEM_LINKS, IS_NOT_CONFLICTING)
				.property(ITEM_CODE, ITEM_DATA, RDTFreeString.DATA_TYPE_ID, RDTFreeString.Parameters.PARAMETERS__IS_SET_POTENTIALLY__POTENTIALLY_EMPTY, IS_ID, null)
				.property(ITEM_NAME, ITEM_DATA, RDTFreeString.DATA_TYPE_ID, RDTFreeString.Parameters.PARAMETERS__IS_SET_POTENTIALLY__POTENTIALLY_EMPTY, IS_NAME, null)
				.property(ITEM_SIZE, ITEM_DATA, RDTInteger32Bit.DATA_TYPE_ID, RDTInteger32Bit.Parameters.PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE, NOT_AN_ID, null)
				.property(ITEM_FILE, ITEM_DATA, RDTFile.DATA_TYPE_ID, RDTFile.Parameters.PARAMETERS__IS_SET_POTENTIALLY__ALLOW_ALL_FILENAME_POSTFIXES, NOT_AN_ID, null);
		item.categorySupport = YES;
		declaration.concreteChildTypes.add(item);
		// The link runs from folder's links set (source) to item's links set (target), and each
		// end allows any number of contributions. Folder's links set is declared conflicting;
		// item's is not.
		declaration.concreteCrossLinks.add(new CrossLinkDeclaration(LINK, BaseRepositoryRelationTypeID.RELATION_TYPE_ID,
				new ContributionDeclaration(LINK_SOURCE, FOLDER, FOLDER_LINKS, RepositoryRelationContributionTypeCardinality.C0_n),
				new ContributionDeclaration(LINK_TARGET, ITEM, ITEM_LINKS, RepositoryRelationContributionTypeCardinality.C0_n)));
		return declaration;
	}


	public static ModuleDeclaration extraModule() {
		final ModuleDeclaration module = new ModuleDeclaration(EXTRA_MODULE);
		// Needed because note's parent type FOLDER and its set FOLDER_CHILDREN are declared in the
		// main module.
		module.neededModuleTypeIDs.add(MAIN_MODULE);
		// Only note is declared here; root, snapshot and workspace stay null, as a dependent
		// module leaves them.
		module.concreteChildTypes.add(uidType(NOTE, BaseRepositoryObjectTypeID.OBJECT_TYPE_ID, NOTE_UID).parent(FOLDER, FOLDER_CHILDREN));
		return module;
	}


	/**
	 * A type without categories whose objects are identified by a uid.
	 */
	private static ObjectTypeDeclaration uidType(final RepositoryObjectTypeID objectTypeID, final RepositoryObjectTypeID superObjectTypeID,
			final RepositoryPropertyTypeID uid) {
		// Puts the uid property in the inherited ID_SET, with NOT_AN_ID as its ID type, rather
		// than in a set of the type's own. The caller's chain then adds the type's own sets.
		return new ObjectTypeDeclaration(objectTypeID, superObjectTypeID, NO).property(uid, ID_SET, RDTUID.DATA_TYPE_ID,
				RDTUID.Parameters.PARAMETERS__IS_SET_ALWAYS__LENGTH_1_TO_256__CHARACTERS_DIGITS_LETTERS_UNDERSCORE_HYPHEN_DOT, NOT_AN_ID, null);
	}


	private static RepositoryObjectTypeID objectType(final RepositoryObjectTypeID superObjectTypeID, final String key) {
		// For example, objectType(BaseRepositoryObjectTypeID.OBJECT_TYPE_ID, "folder") yields
		// FOLDER as a sub type ID of the base object type in NAMESPACE.
		return superObjectTypeID.createSubTypeID(NAMESPACE, new KeySegment(key));
	}


	private static RepositoryAttributeSetTypeID attributeSet(final RepositoryObjectTypeID objectTypeID, final String key) {
		return new RepositoryAttributeSetTypeID(objectTypeID, new KeySegment(key));
	}


	private static RepositoryPropertyTypeID property(final RepositoryObjectTypeID objectTypeID, final String key) {
		return new RepositoryPropertyTypeID(objectTypeID, new KeySegment(key));
	}


	private static String canonical(final IRepositoryData data) {
		// Each value is rendered by its own data type's hasher. A null value throws
		// NullPointerException at getDataType, so the comparator accepts no nulls.
		return data.getDataType().getHasher().getCanonicalStringRepresentation(data);
	}
}

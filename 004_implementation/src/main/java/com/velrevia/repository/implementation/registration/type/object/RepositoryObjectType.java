/*
 * Builds and queries the registration-time model of a repository object type inside a
 * RegistrationTransaction. Each public static load method reads the declaration, checks the IDs
 * and that the new ID is unused, and resolves the super type and checks it can be derived from. It
 * then settles category support through determineCategorySupportType, constructs the instance,
 * executes the matching RTAHook action and fills in attribute sets and property types via
 * loadObjectType. Parent-child and occurrence relation types have separate entry points that look
 * up an already registered type instead of creating one. Once registered, instances answer
 * hierarchy, referenceability and lookup queries from their ID-keyed maps, several of them through
 * caches that are filled on first use and never reset.
 */
package com.velrevia.repository.implementation.registration.type.object;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.IIteratorRW_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.implementation.registration.type.EXCouldNotLoadAllDeclarations;
import com.velrevia.repository.implementation.registration.type.IterativeDeclarationLoader;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.item.RepositoryItemType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookAbstractDerivedChildObjectType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookAbstractDerivedObjectType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookBaseObjectType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookBaseSnapshotObjectType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookBaseWorkspaceObjectType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookConcreteChildObjectType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookConcreteChildRelationContributionType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookConcreteObjectType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookConcreteParentRelationContributionType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookParentChildRelationType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookRootObjectType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookSnapshotObjectType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookWorkspaceObjectType;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.property.RepositoryPropertyType;
import com.velrevia.repository.implementation.registration.type.relation.ParentChildRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.ChildRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.OccurrenceRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.ParentRepositoryRelationContributionType;
import com.velrevia.repository.interFace.chassis.exceptions.EXObjectTypeNotReferencable;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnexpectedObjectTypeID;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownDeclarationItem;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.item.IRepositoryItemTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IAbstractDerivedChildRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IAbstractDerivedRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IChildParentChildRepositoryRelationTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IChildRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IConcreteChildRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IConcreteRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryBaseObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryNoneBaseObjectTypeDeclaration.EnumCategorySupportTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryRootObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IConcreteRepositoryRelationContributionTypeDeclarationWithoutRole;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.attributeset.RepositoryAttributeSetTypeFinalizationType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.lib.high.declaration.data.item.ItemTypeID;
import com.velrevia.repository.lib.high.declaration.type.RepositoryDeclarationItemTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryObjectTypeAttributeSetTypes;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositorySnapshotTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryWorkspaceTypeID;
import com.velrevia.repository.lib.high.declaration.type.relation.ChildRepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.type.relation.ParentChildRepositoryRelationTypeID;

public class RepositoryObjectType extends RepositoryItemType implements IRepositoryObjectType {

	/**
	 * One item type ID shared by all object types; getItemTypeID returns this same instance
	 * whichever object type is asked, and the individual identity comes from
	 * getRepositoryObjectTypeID.
	 */
	public final static ItemTypeID ITEM_TYPE_ID = new RepositoryDeclarationItemTypeID(new KeySegment("objecttype"));

	/**
	 * Readable values for the constructor's isConcrete argument: the root, snapshot, workspace,
	 * concrete and concrete child loaders pass IS_CONCRETE, while the base and abstract derived
	 * loaders pass IS_ABSTRACT.
	 */
	private static final boolean IS_CONCRETE = true;
	private static final boolean IS_ABSTRACT = false;
	
	/**
	 * Set once in the constructor and returned both by getRepositoryObjectTypeID and
	 * getRepositoryItemTypeID; errors raised while loading this type's members are reported
	 * against it.
	 */
	private final IRepositoryObjectTypeID repositoryObjectTypeID;

	/**
	 * Link to the direct super type; no method of this class assigns it, and it is package-private
	 * so code in the same package can set it. Null marks a base object type, and isOfType,
	 * isInSuperSubTypeRelation, getIDDefiningSuperType and
	 * findParentRelationContributionTypeOfChildObjectType all stop walking upward at null.
	 */
	RepositoryObjectType abstractSuperObjectType = null;

	/**
	 * Direct subtypes keyed by object type ID, compared with the item type ID equality hasher, so
	 * two distinct but equal ID objects share one entry; addAllInstanciableSubtypes descends
	 * through its values.
	 */
	final IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> directSubObjectTypes = new HashMap_<IRepositoryObjectTypeID, RepositoryObjectType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
	
	/**
	 * Parent relation contributions leading from this type up to its parent types, keyed by the
	 * parent's object type ID; getParentRelationContributionTypesToParentObjectTypes exposes its
	 * values.
	 */
	IMapRW_<IRepositoryObjectTypeID, ParentRepositoryRelationContributionType> parentObjectTypeID_2_parentRelationContributionTypeToParentObjectType = new HashMap_<IRepositoryObjectTypeID, ParentRepositoryRelationContributionType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
	/**
	 * Parent relation contributions seen from this type acting as parent, keyed by a child object
	 * type ID; lookups fall back through the child's super types, so an entry for a super type
	 * also serves its subtypes.
	 */
	IMapRW_<IRepositoryObjectTypeID, ParentRepositoryRelationContributionType> childObjectTypeID_2_parentRelationContributionTypeToChildObjectType = new HashMap_<IRepositoryObjectTypeID, ParentRepositoryRelationContributionType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
		
	/**
	 * Attribute set types of this type only, keyed by attribute set type ID; the ID attribute set
	 * lives here under BaseRepositoryObjectTypeAttributeSetTypes.NonInherited.ID_ID.
	 */
	final IMapRW_<IRepositoryAttributeSetTypeID, RepositoryAttributeSetType> attributeSetTypes = new HashMap_<IRepositoryAttributeSetTypeID, RepositoryAttributeSetType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
	/**
	 * Second index into the attribute sets: maps a property type ID to the attribute set holding
	 * that property, used by the property-ID overloads of findAttributeSetType,
	 * getAttributeSetType and findReferencedAttributeSetType.
	 */
	final IMapRW_<IRepositoryPropertyTypeID, RepositoryAttributeSetType> propertyTypeID_2_attributeSetType = new HashMap_<IRepositoryPropertyTypeID, RepositoryAttributeSetType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
	
	/**
	 * Occurrence relation contributions hashed by object identity, so distinct contribution
	 * objects are all kept even if they would compare equal by value.
	 */
	final ISetRW_<OccurrenceRepositoryRelationContributionType> occurenceRepositoryRelationContributionTypes = new HashSet_<OccurrenceRepositoryRelationContributionType>(IHasher_.OBJECT_IDENTITY_HASHER);
		
	//Optimisation fields
	private ISetRW_<RepositoryObjectType> allInstanciableObjectTypesOfThisType;
	/**
	 * Cached result of getIDDefiningSuperType; null is a valid answer, which is why the separate
	 * flag below records whether it has been computed.
	 */
	private RepositoryObjectType idDefiningSuperTypeCache;
	private boolean idDefiningSuperTypeCacheInitialised = false;
	
	// Category fields
	private final EnumCategorySupportType canBeSpecialisedByCategories;
	/**
	 * True only when this type's own declaration said YES. Because determineCategorySupportType
	 * rejects YES once a super type has defined support, and construction happens only after that
	 * check passes, a true flag means support is YES and the super type was UNDEFINED.
	 */
	private final boolean isRootTypeForCategoryDefinition;
	
	//cache fields
	private boolean rootTypeForCategoryDefinitionCacheInitialised;
	/**
	 * Valid once rootTypeForCategoryDefinitionCacheInitialised is true; null means this type does
	 * not have YES category support.
	 */
	private IRepositoryObjectType rootTypeForCategoryDefinitionCache;

	

	/**
	 * Registers a base object type: it has no super type, is abstract, and starts with UNDEFINED
	 * category support, so types derived from it may still choose YES or NO. The final attribute
	 * set ID collection goes straight to loadObjectType, where loadAttributeSetTypes copies it
	 * into its own working set.
	 */
	public static void loadBaseObjectType(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction, IRepositoryBaseObjectTypeDeclaration objectTypeDeclaration, RepositoryModuleType relatedModuleType) throws EXRepositoryDeclarationInvalid {
		final IRepositoryObjectTypeID objectTypeID = objectTypeDeclaration.getObjectTypeID();
		final ICollection_<IRepositoryAttributeSetTypeID> finalAttributeSetTypeIDCollection = objectTypeDeclaration.getFinalAttributeSetTypeIDs();

		// The null checks come ahead of the uniqueness test and of any action executed on the
		// transaction.
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, objectTypeID);
		RepositoryTypeManager.assertIdsAreNotNull(registrationTransaction, IRepositoryAttributeSetTypeID.class, finalAttributeSetTypeIDCollection);

		// Rejects the declaration when another object type already uses this ID; done before
		// construction so no second instance with the same ID reaches the hook.
		typeManager.checkObjectTypeIDIsUnused(registrationTransaction, objectTypeID);

		final RepositoryObjectType newObjectType = new RepositoryObjectType(typeManager, objectTypeID, IS_ABSTRACT, EnumCategorySupportType.UNDEFINED, false);
		// The hook action is executed through the transaction before the attribute sets and
		// property types are loaded onto the new instance.
		registrationTransaction.execute(new RTAHookBaseObjectType(relatedModuleType, newObjectType));

		RepositoryObjectType.loadObjectType(registrationTransaction, objectTypeDeclaration, newObjectType, finalAttributeSetTypeIDCollection);
	}
	
	/*
	 * Base snapshot object type is an abstract base object type without category support.
	 */
	public static void loadBaseSnapshotObjectType(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction, IRepositoryBaseObjectTypeDeclaration objectTypeDeclaration, RepositoryModuleType relatedModuleType) throws EXRepositoryDeclarationInvalid {
		final IRepositoryObjectTypeID objectTypeID = objectTypeDeclaration.getObjectTypeID();
		final ICollection_<IRepositoryAttributeSetTypeID> finalAttributeSetTypeIDCollection = objectTypeDeclaration.getFinalAttributeSetTypeIDs();

		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, objectTypeID);
		RepositoryTypeManager.assertIdsAreNotNull(registrationTransaction, IRepositoryAttributeSetTypeID.class, finalAttributeSetTypeIDCollection);

		typeManager.checkObjectTypeIDIsUnused(registrationTransaction, objectTypeID);

		// Category support is fixed to NO instead of UNDEFINED, so a type derived from this one
		// through determineCategorySupportType must declare SUPERTYPE and inherits NO.
		final RepositoryObjectType newObjectType = new RepositoryObjectType(typeManager, objectTypeID, IS_ABSTRACT, EnumCategorySupportType.NO, false);
		registrationTransaction.execute(new RTAHookBaseSnapshotObjectType(relatedModuleType, newObjectType));

		RepositoryObjectType.loadObjectType(registrationTransaction, objectTypeDeclaration, newObjectType, finalAttributeSetTypeIDCollection);
	}

	/*
	 * Base workspace object type is an abstract base object type without category support.
	 */
	public static void loadBaseWorkspaceObjectType(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction, IRepositoryBaseObjectTypeDeclaration objectTypeDeclaration, RepositoryModuleType relatedModuleType) throws EXRepositoryDeclarationInvalid {
		final IRepositoryObjectTypeID objectTypeID = objectTypeDeclaration.getObjectTypeID();
		final ICollection_<IRepositoryAttributeSetTypeID> finalAttributeSetTypeIDCollection = objectTypeDeclaration.getFinalAttributeSetTypeIDs();

		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, objectTypeID);
		RepositoryTypeManager.assertIdsAreNotNull(registrationTransaction, IRepositoryAttributeSetTypeID.class, finalAttributeSetTypeIDCollection);

		typeManager.checkObjectTypeIDIsUnused(registrationTransaction, objectTypeID);

		// Same NO category support as the base snapshot type; the two loaders differ only in the
		// hook they execute.
		final RepositoryObjectType newObjectType = new RepositoryObjectType(typeManager, objectTypeID, IS_ABSTRACT, EnumCategorySupportType.NO, false);
		registrationTransaction.execute(new RTAHookBaseWorkspaceObjectType(relatedModuleType, newObjectType));

		RepositoryObjectType.loadObjectType(registrationTransaction, objectTypeDeclaration, newObjectType, finalAttributeSetTypeIDCollection);
	}

	/**
	 * Registers an abstract type derived from an existing super type. Category support is resolved
	 * with isConcreteObjectType false, so leaving it undecided under an UNDEFINED super type is
	 * allowed here, unlike for concrete types.
	 */
	public static void loadAbstractDerivedObjectType(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction, IAbstractDerivedRepositoryObjectTypeDeclaration objectTypeDeclaration, RepositoryModuleType relatedModuleType) throws EXRepositoryDeclarationInvalid {
		final IRepositoryObjectTypeID objectTypeID = objectTypeDeclaration.getObjectTypeID();
		final IRepositoryObjectTypeID superObjectTypeId = objectTypeDeclaration.getSuperObjectTypeID();
		final EnumCategorySupportTypeDeclaration categorySupportTypeDeclaration = objectTypeDeclaration.getCategorySupportTypeDeclaration();
		final ICollection_<IRepositoryAttributeSetTypeID> finalAttributeSetTypeIDCollection = objectTypeDeclaration.getFinalAttributeSetTypeIDs();

		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, objectTypeID);
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, superObjectTypeId);
		RepositoryTypeManager.assertIdsAreNotNull(registrationTransaction, IRepositoryAttributeSetTypeID.class, finalAttributeSetTypeIDCollection);

		// Copy of the declared final attribute set IDs built with the attribute set ID hasher, so
		// equal IDs in the declaration collapse to one entry; this same set goes to both the hook
		// and loadObjectType.
		final ISetRW_<IRepositoryAttributeSetTypeID> remainingFinalAttributeSetTypeIDs = new HashSet_<IRepositoryAttributeSetTypeID>(finalAttributeSetTypeIDCollection, IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER);

		typeManager.checkObjectTypeIDIsUnused(registrationTransaction, objectTypeID);

		// The super type must already be registered; checkToCanDeriveFrom then lets it refuse
		// being derived from.
		final RepositoryObjectType superObjectType = typeManager.getReferencedObjectType(registrationTransaction, superObjectTypeId);
		superObjectType.checkToCanDeriveFrom(registrationTransaction);

		// Worked cases: super UNDEFINED with declaration YES gives YES; super NO with declaration
		// SUPERTYPE gives NO; super NO with declaration YES throws.
		EnumCategorySupportType categorySupportType = determineCategorySupportType(registrationTransaction, superObjectType.canBeSpecialisedByCategories(), objectTypeID, categorySupportTypeDeclaration, false);
		
		// The root-of-category flag is true only for an explicit YES, which
		// determineCategorySupportType accepts only when the super type's support is UNDEFINED.
		final RepositoryObjectType newObjectType = new RepositoryObjectType(typeManager, objectTypeID, IS_ABSTRACT, categorySupportType,
				categorySupportTypeDeclaration == EnumCategorySupportTypeDeclaration.YES);
		registrationTransaction.execute(new RTAHookAbstractDerivedObjectType(relatedModuleType, superObjectType, newObjectType, remainingFinalAttributeSetTypeIDs));

		RepositoryObjectType.loadObjectType(registrationTransaction, objectTypeDeclaration, newObjectType, remainingFinalAttributeSetTypeIDs);
	}

	/**
	 * Same sequence as loadAbstractDerivedObjectType, executed with the child hook; the
	 * parent-child relation types of such a declaration are loaded separately through
	 * loadParentChildRelationTypes.
	 */
	public static void loadAbstractDerivedChildObjectType(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction, IAbstractDerivedChildRepositoryObjectTypeDeclaration objectTypeDeclaration, RepositoryModuleType relatedModuleType) throws EXRepositoryDeclarationInvalid {
		final IRepositoryObjectTypeID objectTypeID = objectTypeDeclaration.getObjectTypeID();
		final IRepositoryObjectTypeID superObjectTypeId = objectTypeDeclaration.getSuperObjectTypeID();
		final EnumCategorySupportTypeDeclaration categorySupportTypeDeclaration = objectTypeDeclaration.getCategorySupportTypeDeclaration();
		final ICollection_<IRepositoryAttributeSetTypeID> finalAttributeSetTypeIDCollection = objectTypeDeclaration.getFinalAttributeSetTypeIDs();

		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, objectTypeID);
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, superObjectTypeId);
		RepositoryTypeManager.assertIdsAreNotNull(registrationTransaction, IRepositoryAttributeSetTypeID.class, finalAttributeSetTypeIDCollection);

		final ISetRW_<IRepositoryAttributeSetTypeID> remainingFinalAttributeSetTypeIDs = new HashSet_<IRepositoryAttributeSetTypeID>(finalAttributeSetTypeIDCollection, IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER);

		typeManager.checkObjectTypeIDIsUnused(registrationTransaction, objectTypeID);

		final RepositoryObjectType superObjectType = typeManager.getReferencedObjectType(registrationTransaction, superObjectTypeId);
		superObjectType.checkToCanDeriveFrom(registrationTransaction);
		
		EnumCategorySupportType categorySupportType = determineCategorySupportType(registrationTransaction, superObjectType.canBeSpecialisedByCategories(), objectTypeID, categorySupportTypeDeclaration, false);
		
		final RepositoryObjectType newObjectType = new RepositoryObjectType(typeManager, objectTypeID, IS_ABSTRACT, categorySupportType,
				categorySupportTypeDeclaration == EnumCategorySupportTypeDeclaration.YES);
		registrationTransaction.execute(new RTAHookAbstractDerivedChildObjectType(relatedModuleType, superObjectType, newObjectType, remainingFinalAttributeSetTypeIDs));

		RepositoryObjectType.loadObjectType(registrationTransaction, objectTypeDeclaration, newObjectType, remainingFinalAttributeSetTypeIDs);
	}

	/**
	 * Loads every parent-child relation type declared by a child object type. The object type is
	 * fetched by ID rather than created, so it must already be registered; the declaration list
	 * must be non-null and non-empty, and each entry goes to loadParentChildRelationType in
	 * iteration order.
	 */
	public static void loadParentChildRelationTypes(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction, IChildRepositoryObjectTypeDeclaration objectTypeDeclaration) throws EXRepositoryDeclarationInvalid {
		final IRepositoryObjectTypeID objectTypeID = objectTypeDeclaration.getObjectTypeID();
		final ICollection_<IChildParentChildRepositoryRelationTypeDeclaration> childParentChildRepositoryRelationTypeDeclarations = objectTypeDeclaration.getChildParentChildRepositoryRelationTypeDeclarations();

		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, objectTypeID);
		RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "child parent child relation type declarations", childParentChildRepositoryRelationTypeDeclarations);
		RepositoryTypeManager.assertCollectionIsNotEmpty(registrationTransaction, "child parent child relation type declarations", childParentChildRepositoryRelationTypeDeclarations);

		// Despite its name this variable holds the existing child type looked up by ID; it is the
		// child side of every relation built in the loop.
		final RepositoryObjectType newObjectType = typeManager.getReferencedObjectType(registrationTransaction, objectTypeID);
		for (IChildParentChildRepositoryRelationTypeDeclaration childParentChildRepositoryRelationTypeDeclaration : childParentChildRepositoryRelationTypeDeclarations) {
			RepositoryObjectType.loadParentChildRelationType(registrationTransaction, newObjectType, childParentChildRepositoryRelationTypeDeclaration);
		}
	}

	/**
	 * Entry point for occurrence relation types of an already registered object type: fetches the
	 * type by ID and lets the instance method pass each property declaration to
	 * RepositoryPropertyType.loadOccurrenceRelationType.
	 */
	public static void loadOccurrenceRelationTypes(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction, IRepositoryObjectTypeDeclaration objectTypeDeclaration) throws EXRepositoryDeclarationInvalid {
		final IRepositoryObjectTypeID objectTypeID = objectTypeDeclaration.getObjectTypeID();
		final ICollection_<IRepositoryPropertyTypeDeclaration> propertyTypeDeclarations = objectTypeDeclaration.getPropertyTypeDeclarations();

		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, objectTypeID);
		RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "property declarations", propertyTypeDeclarations);

		final RepositoryObjectType objectType = typeManager.getReferencedObjectType(registrationTransaction, objectTypeID);
		objectType.loadOccurrenceRelationTypes(registrationTransaction, propertyTypeDeclarations);
	}

	/**
	 * Registers a concrete root object type. isConcreteObjectType is true, so an UNDEFINED
	 * inheritance must be resolved here with YES or NO.
	 */
	public static void loadRootObjectType(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction, IRepositoryRootObjectTypeDeclaration objectTypeDeclaration, RepositoryModuleType relatedModuleType) throws EXRepositoryDeclarationInvalid {
		final IRepositoryObjectTypeID objectTypeID = objectTypeDeclaration.getObjectTypeID();
		final IRepositoryObjectTypeID superObjectTypeId = objectTypeDeclaration.getSuperObjectTypeID();
		final EnumCategorySupportTypeDeclaration categorySupportTypeDeclaration = objectTypeDeclaration.getCategorySupportTypeDeclaration();

		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, objectTypeID);
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, superObjectTypeId);

		typeManager.checkObjectTypeIDIsUnused(registrationTransaction, objectTypeID);

		final RepositoryObjectType superObjectType = typeManager.getReferencedObjectType(registrationTransaction, superObjectTypeId);
		superObjectType.checkToCanDeriveFrom(registrationTransaction);

		EnumCategorySupportType categorySupportType = determineCategorySupportType(registrationTransaction, superObjectType.canBeSpecialisedByCategories(), objectTypeID, categorySupportTypeDeclaration, true);

		final RepositoryObjectType newObjectType = new RepositoryObjectType(typeManager, objectTypeID, IS_CONCRETE, categorySupportType,
				categorySupportTypeDeclaration == EnumCategorySupportTypeDeclaration.YES);
		registrationTransaction.execute(new RTAHookRootObjectType(relatedModuleType, superObjectType, newObjectType));

		// Null as the final attribute set IDs makes every attribute set declared on this type
		// final.
		RepositoryObjectType.loadObjectType(registrationTransaction, objectTypeDeclaration, newObjectType, null);
	}

	/**
	 * Registers a concrete snapshot type with category support fixed to NO, without consulting
	 * determineCategorySupportType; after its members are loaded, the super type chain must be
	 * shown to reach the base snapshot type.
	 */
	public static void loadSnapshotObjectType(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction, IConcreteRepositoryObjectTypeDeclaration objectTypeDeclaration, RepositoryModuleType relatedModuleType) throws EXRepositoryDeclarationInvalid {
		final IRepositoryObjectTypeID objectTypeID = objectTypeDeclaration.getObjectTypeID();
		final IRepositoryObjectTypeID superObjectTypeId = objectTypeDeclaration.getSuperObjectTypeID();

		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, objectTypeID);
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, superObjectTypeId);

		typeManager.checkObjectTypeIDIsUnused(registrationTransaction, objectTypeID);
		final RepositoryObjectType superObjectType = typeManager.getReferencedObjectType(registrationTransaction, superObjectTypeId);
		superObjectType.checkToCanDeriveFrom(registrationTransaction);

		final RepositoryObjectType newObjectType = new RepositoryObjectType(typeManager, objectTypeID, IS_CONCRETE, EnumCategorySupportType.NO, false);
		registrationTransaction.execute(new RTAHookSnapshotObjectType(relatedModuleType, superObjectType, newObjectType));

		RepositoryObjectType.loadObjectType(registrationTransaction, objectTypeDeclaration, newObjectType, null);

		// Looked up by its well-known ID, so the base snapshot type has to be registered before
		// any snapshot type is loaded.
		final RepositoryObjectType abstractSnapshotObjectType = typeManager.getReferencedObjectType(registrationTransaction, BaseRepositorySnapshotTypeID.OBJECT_TYPE_ID);
		// isOfType walks up from the registered super type, so any descendant qualifies: a super
		// S2 extending S1 extending the base snapshot type passes, while a super whose chain never
		// meets it fails and the declared super ID is reported against the expected one.
		if (!newObjectType.getAbstractSuperObjectType().isOfType(abstractSnapshotObjectType)) {
			throw new EXRepositoryDeclarationInvalid(objectTypeID, new EXUnexpectedObjectTypeID(superObjectTypeId, abstractSnapshotObjectType.getRepositoryObjectTypeID()));
		}
	}

	/**
	 * Counterpart of loadSnapshotObjectType for workspace types: NO category support, and the
	 * super chain must reach the base workspace type.
	 */
	public static void loadWorkspaceObjectType(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction, IConcreteRepositoryObjectTypeDeclaration objectTypeDeclaration, RepositoryModuleType relatedModuleType) throws EXRepositoryDeclarationInvalid {
		final IRepositoryObjectTypeID objectTypeID = objectTypeDeclaration.getObjectTypeID();
		final IRepositoryObjectTypeID superObjectTypeId = objectTypeDeclaration.getSuperObjectTypeID();

		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, objectTypeID);
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, superObjectTypeId);

		typeManager.checkObjectTypeIDIsUnused(registrationTransaction, objectTypeID);
		final RepositoryObjectType superObjectType = typeManager.getReferencedObjectType(registrationTransaction, superObjectTypeId);
		superObjectType.checkToCanDeriveFrom(registrationTransaction);

		final RepositoryObjectType newObjectType = new RepositoryObjectType(typeManager, objectTypeID, IS_CONCRETE, EnumCategorySupportType.NO, false);
		registrationTransaction.execute(new RTAHookWorkspaceObjectType(relatedModuleType, superObjectType, newObjectType));

		RepositoryObjectType.loadObjectType(registrationTransaction, objectTypeDeclaration, newObjectType, null);

		final RepositoryObjectType abstractWorkspaceObjectType = typeManager.getReferencedObjectType(registrationTransaction, BaseRepositoryWorkspaceTypeID.OBJECT_TYPE_ID);
		// The check runs after loadObjectType, so a declaration is rejected here only after its
		// attribute sets and property types have been loaded.
		if (!newObjectType.getAbstractSuperObjectType().isOfType(abstractWorkspaceObjectType)) {
			throw new EXRepositoryDeclarationInvalid(objectTypeID, new EXUnexpectedObjectTypeID(superObjectTypeId, abstractWorkspaceObjectType.getRepositoryObjectTypeID()));
		}
	}

	/**
	 * Registers a concrete object type; category support must resolve to YES, NO or the inherited
	 * value, and every declared attribute set becomes final because null is passed as the final ID
	 * list.
	 */
	public static void loadConcreteObjectType(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction, IConcreteRepositoryObjectTypeDeclaration objectTypeDeclaration, RepositoryModuleType relatedModuleType) throws EXRepositoryDeclarationInvalid {
		final IRepositoryObjectTypeID objectTypeID = objectTypeDeclaration.getObjectTypeID();
		final IRepositoryObjectTypeID superObjectTypeId = objectTypeDeclaration.getSuperObjectTypeID();
		final EnumCategorySupportTypeDeclaration  categorySupportTypeDeclaration = objectTypeDeclaration.getCategorySupportTypeDeclaration();

		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, objectTypeID);
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, superObjectTypeId);
		
		typeManager.checkObjectTypeIDIsUnused(registrationTransaction, objectTypeID);

		final RepositoryObjectType superObjectType = typeManager.getReferencedObjectType(registrationTransaction, superObjectTypeId);
		superObjectType.checkToCanDeriveFrom(registrationTransaction);
		
		EnumCategorySupportType categorySupportType = determineCategorySupportType(registrationTransaction, superObjectType.canBeSpecialisedByCategories(), objectTypeID, categorySupportTypeDeclaration, true);

		final RepositoryObjectType newObjectType = new RepositoryObjectType(typeManager, objectTypeID, IS_CONCRETE, categorySupportType,
				categorySupportTypeDeclaration == EnumCategorySupportTypeDeclaration.YES);
		registrationTransaction.execute(new RTAHookConcreteObjectType(relatedModuleType, superObjectType, newObjectType));

		RepositoryObjectType.loadObjectType(registrationTransaction, objectTypeDeclaration, newObjectType, null);
	}

	/**
	 * Concrete counterpart of loadAbstractDerivedChildObjectType: the same checks as
	 * loadConcreteObjectType, executed with the child hook.
	 */
	public static void loadConcreteChildObjectType(RepositoryTypeManager typeManager, RegistrationTransaction registrationTransaction, IConcreteChildRepositoryObjectTypeDeclaration objectTypeDeclaration, RepositoryModuleType relatedModuleType) throws EXRepositoryDeclarationInvalid {
		final IRepositoryObjectTypeID objectTypeID = objectTypeDeclaration.getObjectTypeID();
		final IRepositoryObjectTypeID superObjectTypeId = objectTypeDeclaration.getSuperObjectTypeID();
		final EnumCategorySupportTypeDeclaration categorySupportTypeDeclaration = objectTypeDeclaration.getCategorySupportTypeDeclaration();
		
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, objectTypeID);
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, superObjectTypeId);

		typeManager.checkObjectTypeIDIsUnused(registrationTransaction, objectTypeID);

		final RepositoryObjectType superObjectType = typeManager.getReferencedObjectType(registrationTransaction, superObjectTypeId);
		superObjectType.checkToCanDeriveFrom(registrationTransaction);
		
		EnumCategorySupportType categorySupportType = determineCategorySupportType(registrationTransaction, superObjectType.canBeSpecialisedByCategories(), objectTypeID, categorySupportTypeDeclaration, true);
		
		final RepositoryObjectType newObjectType = new RepositoryObjectType(typeManager, objectTypeID, IS_CONCRETE, categorySupportType,
				categorySupportTypeDeclaration == EnumCategorySupportTypeDeclaration.YES);

		registrationTransaction.execute(new RTAHookConcreteChildObjectType(relatedModuleType, superObjectType, newObjectType));

		RepositoryObjectType.loadObjectType(registrationTransaction, objectTypeDeclaration, newObjectType, null);
	}
	
	/**
	 * Resolves a new type's category support from its super type's value and its own declaration.
	 * Once any super type has defined support, only SUPERTYPE is accepted and the inherited value
	 * is returned. While the super is UNDEFINED, YES or NO decide it, SUPERTYPE is an error, and
	 * any other value is an error for concrete types but keeps UNDEFINED for abstract ones.
	 * Example: abstract A declares nothing under an UNDEFINED base and stays UNDEFINED; concrete C
	 * under A declares NO and gets NO; a subtype of C declaring YES is rejected.
	 */
	public static EnumCategorySupportType determineCategorySupportType(RegistrationTransaction registrationTransaction, EnumCategorySupportType categorySupportTypeOfSuperObjectType, IRepositoryObjectTypeID objectTypeID, EnumCategorySupportTypeDeclaration categorySupportTypeDeclaration, boolean isConcreteObjectType) throws EXRepositoryDeclarationInvalid {
		if(categorySupportTypeOfSuperObjectType == EnumCategorySupportType.UNDEFINED) {
			// Category support is not defined for super types
			if(categorySupportTypeDeclaration == EnumCategorySupportTypeDeclaration.YES) {
				// Category support is enabled, now, for this type
				return EnumCategorySupportType.YES;
			} else if(categorySupportTypeDeclaration == EnumCategorySupportTypeDeclaration.NO) {
				// Category support is disabled for this type
				return EnumCategorySupportType.NO;
			} else if(categorySupportTypeDeclaration == EnumCategorySupportTypeDeclaration.SUPERTYPE) {
				// SUPERTYPE cannot be honoured because nothing up the chain has decided yet; like
				// the other errors here, it is reported against the transaction's module ID rather
				// than the object type ID.
				throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new EXInconsistentCategorySupportTypeDeclarations("No super object type defines the category support for: "+ objectTypeID.toCanonicalString()));
			} else if(isConcreteObjectType) {
				// Reached for any declaration value other than YES, NO or SUPERTYPE, null
				// included, since every comparison above uses ==.
				throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new EXInconsistentCategorySupportTypeDeclarations("Category support must be defined for concrete type: "+ objectTypeID.toCanonicalString()));
			} else {
				// No category support for abstract type
				return EnumCategorySupportType.UNDEFINED;
			}
		} else {
			// Category support is defined for at least one super type
			if(categorySupportTypeDeclaration == EnumCategorySupportTypeDeclaration.SUPERTYPE) {
				// same as for super object type
				return categorySupportTypeOfSuperObjectType;
			} else {
				// YES or NO is rejected even when it matches the inherited value: a super with NO
				// and a declaration of NO still fails.
				throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new EXInconsistentCategorySupportTypeDeclarations("Category support has already been defined for a super object type for: "+ objectTypeID.toCanonicalString()));
			}
		}
	}

	/**
	 * Shared tail of every type loader: both declaration collections must be non-null, attribute
	 * sets are loaded before property types, and a null finalAttributeSetTypeIDs means every
	 * declared attribute set is loaded as final.
	 */
	private static void loadObjectType(RegistrationTransaction registrationTransaction, IRepositoryObjectTypeDeclaration objectTypeDeclaration, RepositoryObjectType newObjectType, ICollection_<IRepositoryAttributeSetTypeID> finalAttributeSetTypeIDs) throws EXRepositoryDeclarationInvalid {
		final ICollection_<IRepositoryAttributeSetTypeDeclaration> attributeSetDeclarations = objectTypeDeclaration.getAttributeSetTypeDeclarations();
		final ICollection_<IRepositoryPropertyTypeDeclaration> propertyTypeDeclarations = objectTypeDeclaration.getPropertyTypeDeclarations();

		RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "attribute set declarations", attributeSetDeclarations);
		RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "property declarations", propertyTypeDeclarations);

		newObjectType.loadAttributeSetTypes(registrationTransaction, attributeSetDeclarations, finalAttributeSetTypeIDs);
		newObjectType.loadPropertyTypes(registrationTransaction, propertyTypeDeclarations);
	}

	/**
	 * Builds one parent-child relation for childObjectType: validate the parent reference,
	 * optionally load an extra non-final attribute set on the child, compose the relation ID,
	 * resolve the parent type and its attribute set, create both contribution types, then execute
	 * three hooks for the relation type, the child contribution and the parent contribution.
	 */
	private static void loadParentChildRelationType(RegistrationTransaction registrationTransaction, RepositoryObjectType childObjectType, IChildParentChildRepositoryRelationTypeDeclaration childParentChildRepositoryRelationTypeDeclaration) throws EXRepositoryDeclarationInvalid {
		final IRepositoryAttributeSetTypeDeclaration optionalAttributeSetTypeDeclaration = childParentChildRepositoryRelationTypeDeclaration.getOptionalParentAttributeSetTypeDeclaration();
		final IConcreteRepositoryRelationContributionTypeDeclarationWithoutRole parentRelationContributionTypeDeclaration = childParentChildRepositoryRelationTypeDeclaration.getParentRelationContributionTypeDeclaration();
		final IRepositoryObjectTypeID parentObjectTypeID = parentRelationContributionTypeDeclaration.getObjectTypeID();
		final IRepositoryAttributeSetTypeID parentAttributeSetTypeID = parentRelationContributionTypeDeclaration.getAttributeSetTypeID();
		final RepositoryRelationContributionTypeCardinality cardinality = parentRelationContributionTypeDeclaration.getCardinality();

		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, parentObjectTypeID);
		RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryAttributeSetTypeID.class, parentAttributeSetTypeID);
		RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "cardinality", cardinality);

		// The type manager is taken from the child's module; the parent type and the base relation
		// are both resolved through it.
		final RepositoryModuleType relatedModuleType = childObjectType.getRelatedModuleTypeImplementation();
		// typeManager of the child object type's module
		final RepositoryTypeManager typeManager = relatedModuleType.getRepositoryTypeManagerImplementation();

		// The optional attribute set is loaded on the child, not on the parent, and always as
		// non-final.
		if (optionalAttributeSetTypeDeclaration != null) {
			RepositoryAttributeSetType.load(childObjectType, registrationTransaction, optionalAttributeSetTypeDeclaration, RepositoryAttributeSetTypeFinalizationType.IS_NOT_FINAL);
		}

		// Every parent-child relation created here is placed below the root module's base
		// parent-child relation type.
		final ParentChildRepositoryRelationType baseParentChildRelationType = typeManager.getRootModuleType().getBaseParentChildRelationType();

		// The relation ID is composed from the child's object type ID, wrapped as a
		// ChildRepositoryRelationTypeID, and the parent's object type ID.
		final IRepositoryRelationTypeID parentChildRelationTypeID = new ParentChildRepositoryRelationTypeID(new ChildRepositoryRelationTypeID(childObjectType.getRepositoryObjectTypeID()), parentObjectTypeID);
		final ParentChildRepositoryRelationType parentChildRepositoryRelationType = new ParentChildRepositoryRelationType(typeManager, parentChildRelationTypeID, IS_CONCRETE);

		final RepositoryObjectType parentObjectTpye = typeManager.getReferencedObjectType(registrationTransaction, parentObjectTypeID);
		// Throws when the parent type has no attribute set with this ID; the null assertion that
		// follows restates that requirement.
		final RepositoryAttributeSetType parentAttributeSetType = parentObjectTpye.findReferencedAttributeSetType(registrationTransaction, parentAttributeSetTypeID);

		RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "parent attribute set", parentAttributeSetType);

		// Only the parent side carries the declared cardinality; the child contribution is created
		// without one.
		final ChildRepositoryRelationContributionType childRelationContributionType = new ChildRepositoryRelationContributionType(typeManager);
		final ParentRepositoryRelationContributionType parentRelationContributionType = new ParentRepositoryRelationContributionType(typeManager, cardinality);

		// The relation type is registered before the two contributions that reference it, and the
		// child contribution before the parent one.
		registrationTransaction.execute(new RTAHookParentChildRelationType(relatedModuleType, baseParentChildRelationType, parentChildRepositoryRelationType));
		registrationTransaction.execute(new RTAHookConcreteChildRelationContributionType(parentAttributeSetType, childObjectType, parentChildRepositoryRelationType, childRelationContributionType));
		registrationTransaction.execute(new RTAHookConcreteParentRelationContributionType(parentAttributeSetType, childObjectType, parentChildRepositoryRelationType, parentRelationContributionType));
	}
	
	

	/**
	 * Private, so instances come only from the static loaders of this class. The item type
	 * superclass receives the negated concrete flag followed by the flag itself; the ID null check
	 * is an assertion and runs only when assertions are enabled.
	 */
	private RepositoryObjectType(RepositoryTypeManager repositoryTypeManager, IRepositoryObjectTypeID repositoryObjectTypeID, boolean isConcrete, EnumCategorySupportType canBeSpecialisedByCategories, boolean isRootTypeForCategoryDefinition) {
		super(repositoryTypeManager, !isConcrete, isConcrete);
		assert Assert.checkArgumentBeeingNotNull(repositoryObjectTypeID);
		this.repositoryObjectTypeID = repositoryObjectTypeID;
		this.canBeSpecialisedByCategories = canBeSpecialisedByCategories;
		this.isRootTypeForCategoryDefinition = isRootTypeForCategoryDefinition;
	}

	public IItemTypeID getItemTypeID() {
		return ITEM_TYPE_ID;
	}

	/**
	 * The repository item identity of an object type is its object type ID.
	 */
	public IRepositoryItemTypeID getRepositoryItemTypeID() {
		return getRepositoryObjectTypeID();
	}
	
	public IRepositoryObjectTypeID getRepositoryObjectTypeID() {
		return this.repositoryObjectTypeID;
	}
	

	/**
	 * Loads the attribute set declarations through IterativeDeclarationLoader, marking each one
	 * final or not. With finalAttributeSetTypeIDs null every set is final; otherwise only IDs
	 * still present in the working set are final, and each is removed once used. Example: finals
	 * {A, B} with declarations A and C give A final and C non-final, while B is left over and the
	 * type is rejected.
	 */
	private void loadAttributeSetTypes(RegistrationTransaction registrationTransaction, ICollection_<IRepositoryAttributeSetTypeDeclaration> attributeSetDeclarations, final ICollection_<IRepositoryAttributeSetTypeID> finalAttributeSetTypeIDs) throws EXRepositoryDeclarationInvalid {
		// Working copy, so removing used IDs never touches the caller's collection.
		final ISetRW_<IRepositoryAttributeSetTypeID> remainingFinalAttributeSetTypeIDs = new HashSet_<IRepositoryAttributeSetTypeID>(IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER);
		if (finalAttributeSetTypeIDs != null) {
			remainingFinalAttributeSetTypeIDs.addAll(finalAttributeSetTypeIDs);
		}
		try {
			IterativeDeclarationLoader.loadDeclarations(registrationTransaction, attributeSetDeclarations, new IterativeDeclarationLoader.ILoader() {
				public void loadDeclaration(RegistrationTransaction innerRegistrationTransaction, Object declarationToLoad) throws EXRepositoryDeclarationInvalid {
					final IRepositoryAttributeSetTypeDeclaration declaration = (IRepositoryAttributeSetTypeDeclaration) declarationToLoad;
					final RepositoryAttributeSetTypeFinalizationType finalizationType;
					// The test is on finalAttributeSetTypeIDs rather than on the working set,
					// because an emptied working set must mean all final IDs have been used, not
					// that every remaining set is final.
					if ((finalAttributeSetTypeIDs != null) && !remainingFinalAttributeSetTypeIDs.contains(declaration.getAttributeSetTypeID())) {
						finalizationType = RepositoryAttributeSetTypeFinalizationType.IS_NOT_FINAL;
					}
					else {
						finalizationType = RepositoryAttributeSetTypeFinalizationType.IS_FINAL;
						// The removal runs as a transaction action whose undo adds the ID back, so
						// undoing the action restores the working set.
						innerRegistrationTransaction.execute(new IRegistrationAction() {

							public void dodo() {
								remainingFinalAttributeSetTypeIDs.remove(declaration.getAttributeSetTypeID());
							}

							public void undo() {
								remainingFinalAttributeSetTypeIDs.add(declaration.getAttributeSetTypeID());								
							}							
						});
					}
					// loadAttributeSetType also checks that the declaration names this object
					// type.
					RepositoryObjectType.this.loadAttributeSetType(innerRegistrationTransaction, declaration, finalizationType);
				}
			});
		}
		catch (EXCouldNotLoadAllDeclarations ex) {
			// A failure to load all declarations is wrapped and reported against this object
			// type's ID.
			throw new EXRepositoryDeclarationInvalid(repositoryObjectTypeID, ex);
		}
		// Each final ID with no matching declaration becomes its own unknown-item cause, and the
		// whole remaining set travels with the list of causes.
		if (!remainingFinalAttributeSetTypeIDs.isEmpty()) {
			final ICollectionRW_<EXRepositoryDeclarationInvalid> causes = new ArrayList_<EXRepositoryDeclarationInvalid>(remainingFinalAttributeSetTypeIDs.size());
			final IIteratorRW_<IRepositoryAttributeSetTypeID> iterator = remainingFinalAttributeSetTypeIDs.iterator();
			while (iterator.hasNext()) {
				IRepositoryAttributeSetTypeID currentID = iterator.next();
				causes.add(new EXRepositoryDeclarationInvalid(repositoryObjectTypeID, new EXUnknownDeclarationItem(currentID)));
			}
			throw new EXRepositoryDeclarationInvalid(repositoryObjectTypeID, new EXCouldNotLoadAllDeclarations(causes, remainingFinalAttributeSetTypeIDs));
		}
	}

	/**
	 * Rejects a declaration whose object type ID differs from this type's, comparing with the item
	 * type ID equality hasher rather than by reference, then hands it to
	 * RepositoryAttributeSetType.load with the given finalization.
	 */
	public void loadAttributeSetType(RegistrationTransaction registrationTransaction, IRepositoryAttributeSetTypeDeclaration declaration, RepositoryAttributeSetTypeFinalizationType finalizationType) throws EXRepositoryDeclarationInvalid {
		final IRepositoryObjectTypeID realObjectTypeID = declaration.getObjectTypeID();
		final IRepositoryObjectTypeID expectedObjectTypeID = getRepositoryObjectTypeID();
		if (!IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(realObjectTypeID, expectedObjectTypeID)) {
			throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new EXUnexpectedObjectTypeID(realObjectTypeID, expectedObjectTypeID));
		}
		RepositoryAttributeSetType.load(this, registrationTransaction, declaration, finalizationType);
	}

	/**
	 * Registers an occurrence relation against this type for each property declaration in
	 * iteration order; the first failing declaration stops the loop and its exception propagates.
	 */
	public void loadOccurrenceRelationTypes(RegistrationTransaction registrationTransaction, ICollection_<IRepositoryPropertyTypeDeclaration> propertyTypeDeclarations) throws EXRepositoryDeclarationInvalid {
		final IIterator_<IRepositoryPropertyTypeDeclaration> i = propertyTypeDeclarations.iterator();
		while (i.hasNext()) {
			final IRepositoryPropertyTypeDeclaration declaration = (IRepositoryPropertyTypeDeclaration) i.next();
			RepositoryPropertyType.loadOccurrenceRelationType(this, registrationTransaction, declaration);
		}
	}

	/**
	 * Throws through assertDeclarationItemIsNotFound when this type already holds an attribute set
	 * with the ID; only this type's own map is consulted, not those of its super types.
	 */
	public void checkAttributeSetTypeIDIsUnused(RegistrationTransaction registrationTransaction, IRepositoryAttributeSetTypeID id) throws EXRepositoryDeclarationInvalid {
		RepositoryTypeManager.assertDeclarationItemIsNotFound(registrationTransaction, id, findAttributeSetType(id));
	}

	/**
	 * Throws EXObjectTypeNotReferencable, wrapped with the transaction's module ID, whenever
	 * isReferenceable is false.
	 */
	public void checkToBeReferencable(RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		if (!isReferenceable()) {
			throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new EXObjectTypeNotReferencable(repositoryObjectTypeID));
		}
	}

	/**
	 * Referenceable only when an ID attribute set exists and that set is final; a type with no ID
	 * attribute set at all answers false.
	 */
	public boolean isReferenceable() {
		final RepositoryAttributeSetType idAttributeSetType = getIDAttributeSetType();
		final boolean isReferencable;
		if (idAttributeSetType == null) {
			isReferencable = false;
		}
		else {
			isReferencable = idAttributeSetType.isFinal();
		}
		return isReferencable;
	}

	/**
	 * Same answer as getIDDefiningSuperType, including its caching.
	 */
	public RepositoryObjectType getMostAbstractReferencableSuperType() {
		return getIDDefiningSuperType();
	}

	/**
	 * Lookup by attribute set ID that throws through assertDeclarationItemIsFound instead of
	 * returning null.
	 */
	public RepositoryAttributeSetType findReferencedAttributeSetType(RegistrationTransaction registrationTransaction, IRepositoryAttributeSetTypeID id) throws EXRepositoryDeclarationInvalid {
		final RepositoryAttributeSetType type = findAttributeSetType(id);
		RepositoryTypeManager.assertDeclarationItemIsFound(registrationTransaction, id, type);
		return type;
	}

	/**
	 * Same as the attribute set overload, but finds the attribute set holding the given property
	 * type.
	 */
	public RepositoryAttributeSetType findReferencedAttributeSetType(RegistrationTransaction registrationTransaction, IRepositoryPropertyTypeID id) throws EXRepositoryDeclarationInvalid {
		final RepositoryAttributeSetType type = findAttributeSetType(id);
		RepositoryTypeManager.assertDeclarationItemIsFound(registrationTransaction, id, type);
		return type;
	}
	
	/**
	 * Returns null for an unknown ID; only attribute sets of this type are searched.
	 */
	public RepositoryAttributeSetType findAttributeSetType(IRepositoryAttributeSetTypeID attributeSetTypeID) {
		return this.attributeSetTypes.getByKey(attributeSetTypeID);
	}

	/**
	 * Loads property type declarations in iteration order; the first failure stops the loop.
	 */
	private void loadPropertyTypes(RegistrationTransaction registrationTransaction, ICollection_<IRepositoryPropertyTypeDeclaration> propertyTypeDeclarations) throws EXRepositoryDeclarationInvalid {
		final IIterator_<IRepositoryPropertyTypeDeclaration> i = propertyTypeDeclarations.iterator();
		while (i.hasNext()) {
			IRepositoryPropertyTypeDeclaration declaration = (IRepositoryPropertyTypeDeclaration) i.next();
			loadPropertyType(registrationTransaction, declaration);
		}
	}

	/**
	 * Property types are created through this type's type manager, with this type passed as the
	 * object type they are loaded into.
	 */
	public void loadPropertyType(RegistrationTransaction registrationTransaction, IRepositoryPropertyTypeDeclaration declaration) throws EXRepositoryDeclarationInvalid {
		RepositoryPropertyType.load(getRepositoryTypeManagerImplementation(), registrationTransaction, declaration, this);
	}

	//returns true if this type has no abstract super object type
	public boolean isBaseObjectType() {
		if (abstractSuperObjectType == null)
			return true;
		else
			return false;
	}

	/**
	 * Reflexive check by reference identity: true when o is this type or, recursively, any super
	 * type. Example: with C extends B extends A, C.isOfType(A) recurses C to B to A and returns
	 * true, while A.isOfType(C) returns false.
	 */
	public boolean isOfType(RepositoryObjectType o) {
		boolean isOfType = (o == this);
		if (!isOfType) {
			final RepositoryObjectType superType = getAbstractSuperObjectType();
			if (superType != null) {
				isOfType = superType.isOfType(o);
			}
		}
		return isOfType;
	}
	
	/**
	 * Depth-first walk that adds this type when it can be instantiated and then collects from
	 * every direct subtype; abstract types still pass the walk down to their subtypes.
	 */
	private void addAllInstanciableSubtypes(ISetRW_<RepositoryObjectType> allInstanciableSubTypes) {
		
		if (canBeInstanciated()) {
			allInstanciableSubTypes.add(this);
		}
		IIterator_<RepositoryObjectType> i = getDirectSubObjectTypes().iterator();
		// Recursion goes through the direct subtypes only, so each branch of the hierarchy below
		// this type is visited from its own parent.
		while (i.hasNext()) {
			RepositoryObjectType subObjectType = i.next();
			subObjectType.addAllInstanciableSubtypes(allInstanciableSubTypes);
		}
		
	}

	public RepositoryObjectType getAbstractSuperObjectType() {
		return this.abstractSuperObjectType;
	}

	public ICollection_<RepositoryObjectType> getDirectSubObjectTypes() {
		return this.directSubObjectTypes.values();
	}

	/**
	 * Null when this type has no ID attribute set, which isReferenceable treats as not
	 * referenceable.
	 */
	public RepositoryAttributeSetType getIDAttributeSetType() {
		return this.attributeSetTypes.getByKey(BaseRepositoryObjectTypeAttributeSetTypes.NonInherited.ID_ID);
	}
	
	public ICollection_<? extends RepositoryAttributeSetType> getAttributeSetTypes() {
		return this.attributeSetTypes.values();
	}

	/**
	 * Unlike findAttributeSetType, an unknown ID trips an assertion; with assertions disabled null
	 * is returned.
	 */
	public RepositoryAttributeSetType getAttributeSetType(IRepositoryAttributeSetTypeID id) {
		final RepositoryAttributeSetType attributeSetType = this.attributeSetTypes.getByKey(id);
		assert Assert.checkState(attributeSetType != null, "unknown attribute set type id " + id.toCanonicalString());
		return attributeSetType;
	}

	public ICollection_<? extends ParentRepositoryRelationContributionType> getParentRelationContributionTypesToParentObjectTypes() {
		return this.parentObjectTypeID_2_parentRelationContributionTypeToParentObjectType.values();
	}

	
	/**
	 * Searches from the given child type upward, checking its own ID first and then each super
	 * type's, and returns the first contribution found, or null once the chain ends. Example: C
	 * extends B and only B is mapped, so a call with C misses on C, hits on B and returns B's
	 * contribution.
	 */
	public ParentRepositoryRelationContributionType findParentRelationContributionTypeOfChildObjectType(IRepositoryObjectType childObjectType) {
		ParentRepositoryRelationContributionType parentRepositoryRelationContributionType = null;		
		RepositoryObjectType runningChildObjectType = (RepositoryObjectType) childObjectType;
		// Stops as soon as a contribution is found, so a mapping for the child itself takes
		// precedence over one for any of its super types.
		while (parentRepositoryRelationContributionType == null && runningChildObjectType != null) {
			parentRepositoryRelationContributionType = (ParentRepositoryRelationContributionType) this.childObjectTypeID_2_parentRelationContributionTypeToChildObjectType.getByKey(runningChildObjectType.getRepositoryObjectTypeID());
			runningChildObjectType = runningChildObjectType.getAbstractSuperObjectType();
		}
		return parentRepositoryRelationContributionType;
	}
	
	public ICollection_<? extends ParentRepositoryRelationContributionType> getParentRelationContributionTypesToChildObjectTypes() {
		return this.childObjectTypeID_2_parentRelationContributionTypeToChildObjectType.values();
	}

	/**
	 * Asserting variant of findParentRelationContributionTypeOfChildObjectType; with assertions
	 * disabled an unknown child yields null.
	 */
	public ParentRepositoryRelationContributionType getParentRelationContributionTypeOfChildObjectType(IRepositoryObjectType childObjectType) {
		ParentRepositoryRelationContributionType parentRepositoryRelationContributionType = this.findParentRelationContributionTypeOfChildObjectType(childObjectType); 
		
		assert Assert.checkState(parentRepositoryRelationContributionType != null, "unknown child object type " + childObjectType.getRepositoryObjectTypeID().toCanonicalString());
		return parentRepositoryRelationContributionType;
	}


	/**
	 * Computed on the first call and then kept, so subtypes or instantiability that change after
	 * that call are not reflected; the set uses the declaration item ID hasher, giving one entry
	 * per type ID.
	 */
	public ICollection_<? extends RepositoryObjectType> getAllInstanciableObjectTypesOfThisType() {
		if(allInstanciableObjectTypesOfThisType == null) {
			allInstanciableObjectTypesOfThisType = new HashSet_<RepositoryObjectType>(IRepositoryDeclarationItem.EQUAL_ID_HASHER);
			addAllInstanciableSubtypes(allInstanciableObjectTypesOfThisType);
			
		} 
		return allInstanciableObjectTypesOfThisType;
	}

	/**
	 * Finds the most abstract type in the unbroken run of referenceable types ending at this one:
	 * if the super type is referenceable the question passes up, otherwise this type if it is
	 * referenceable, otherwise null. Example: C extends B extends A, with A not referenceable and
	 * B and C referenceable; C defers to B, B finds A not referenceable and answers B. The first
	 * answer is cached.
	 */
	public RepositoryObjectType getIDDefiningSuperType() {
		if(!idDefiningSuperTypeCacheInitialised) {
			// The abstractSuperObjectType != this test keeps a self-linked type from recursing
			// into itself.
			if (abstractSuperObjectType != null && abstractSuperObjectType != this && abstractSuperObjectType.isReferenceable()) {
				idDefiningSuperTypeCache = abstractSuperObjectType.getIDDefiningSuperType();
			} else if (isReferenceable()) {
				idDefiningSuperTypeCache = this;
			} else {
				idDefiningSuperTypeCache = null;
			}
			// Marked initialised even when the result is null, so a non-referenceable type is not
			// recomputed on later calls.
			idDefiningSuperTypeCacheInitialised = true;
		} 
		return idDefiningSuperTypeCache;
	}
	
	/**
	 * Property ID overload; an unknown property trips an assertion, or yields null when assertions
	 * are disabled.
	 */
	public RepositoryAttributeSetType getAttributeSetType(IRepositoryPropertyTypeID id) {
		final RepositoryAttributeSetType attributeSetType = findAttributeSetType(id);
		assert Assert.checkState(attributeSetType != null, "unknown property type id " + id.toCanonicalString());
		return attributeSetType;
	}

	public RepositoryAttributeSetType findAttributeSetType(IRepositoryPropertyTypeID id) {
		return this.propertyTypeID_2_attributeSetType.getByKey(id);
	}

	/**
	 * Both directions share isInSuperSubTypeRelation, which is reflexive, so a type counts as its
	 * own sub- and super type.
	 */
	public boolean isSubTypeOf(IRepositoryObjectType superType) {
		return isInSuperSubTypeRelation(superType, this);
	}

	public boolean isSuperTypeOf(IRepositoryObjectType subType) {
		return isInSuperSubTypeRelation(this, subType);
	}
	
	/**
	 * Iterative walk from subType upward comparing references; it ends at the first match or when
	 * the super link becomes null. Example: superType A and subType C extends B extends A checks
	 * C, then B, then A, and returns true.
	 */
	private static boolean isInSuperSubTypeRelation(IRepositoryObjectType superType, IRepositoryObjectType subType) {
		IRepositoryObjectType currentSuperType = subType;
		boolean isInSuperSubTypeRelation = false;
		while(!isInSuperSubTypeRelation && currentSuperType != null) {
			isInSuperSubTypeRelation |= (currentSuperType == superType);
			currentSuperType = currentSuperType.getAbstractSuperObjectType();
		}
		return isInSuperSubTypeRelation;
	}
	
	/**
	 * Returns the field itself, so callers see the live set.
	 */
	public ICollection_<? extends OccurrenceRepositoryRelationContributionType> getOccurrenceRelationContributionTypes() {
		return occurenceRepositoryRelationContributionTypes;
	}

	/**
	 * Value fixed at construction; derived loaders pass it as the super type's value into
	 * determineCategorySupportType.
	 */
	public EnumCategorySupportType canBeSpecialisedByCategories() {
		return canBeSpecialisedByCategories;
	}
	
	public boolean isRootTypeForCategoryDefinition() {
		return isRootTypeForCategoryDefinition;
	}
	
	/**
	 * A YES type that is not the root defers to its super type; since YES below the root can only
	 * be inherited through SUPERTYPE, every type between here and the root also has YES. Example:
	 * R declared YES, and S and T under it declared SUPERTYPE; T asks S, S asks R, and R returns
	 * itself.
	 */
	public IRepositoryObjectType getRootTypeForCategoryDefinition() {
		// walks up the super types to the one that enabled category support; the result is cached
		if (!rootTypeForCategoryDefinitionCacheInitialised) {
			// NO and UNDEFINED both lead to null, because only YES types have a category root.
			if (canBeSpecialisedByCategories == EnumCategorySupportType.YES) {
				if (isRootTypeForCategoryDefinition) {
					rootTypeForCategoryDefinitionCache = this;
				} else {
					rootTypeForCategoryDefinitionCache = abstractSuperObjectType.getRootTypeForCategoryDefinition();
				}
			} else {
				rootTypeForCategoryDefinitionCache = null;
			}
			// Marked initialised even when the result is null, so later calls skip the walk.
			rootTypeForCategoryDefinitionCacheInitialised = true;
		}
		return rootTypeForCategoryDefinitionCache;
		
	}
	
}

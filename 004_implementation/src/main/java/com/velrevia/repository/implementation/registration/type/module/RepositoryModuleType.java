/*
 * Builds and registers a repository module type from its declaration, inside a
 * RegistrationTransaction, and then exposes the object and relation types that belong to it. A
 * root module type comes from loadRootModuleType and a module type that needs other module types
 * comes from loadDependentModuleType; each checks its inputs, creates the instance, hooks it into
 * the transaction and then runs fixed loading passes in order. Object types are loaded through
 * ObjectTypeLoader instances fed to IterativeDeclarationLoader, which reports anything it could
 * not load through EXCouldNotLoadAllDeclarations. The same loader set is walked again for
 * parent-child and occurrence relation types, and cross-link relation types are loaded straight
 * from the declaration. The many maps and fields on the instance hold the resulting types for the
 * getters.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.implementation.registration.type.EXCouldNotLoadAllDeclarations;
import com.velrevia.repository.implementation.registration.type.IterativeDeclarationLoader;
import com.velrevia.repository.implementation.registration.type.RepositoryDeclarationItem;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookDependentModuleType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookRootModuleType;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.BaseRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relation.CrossLinkRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relation.ParentChildRepositoryRelationType;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.declaration.type.module.IAbstractRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IAbstractDerivedChildRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IAbstractDerivedRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IChildRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IConcreteChildRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IConcreteRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryBaseObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryRootObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relation.IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relation.IConcreteCrossLinkRepositoryRelationTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.lib.high.declaration.data.item.ItemTypeID;
import com.velrevia.repository.lib.high.declaration.type.RepositoryDeclarationItemTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryObjectTypeDeclaration;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositorySnapshotTypeDeclaration;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryWorkspaceTypeDeclaration;

/**
 * A module type is created only through the static load methods, because the constructor is
 * private; the instance is hooked into the transaction before any of its object or relation types
 * are loaded.
 */
public class RepositoryModuleType extends RepositoryDeclarationItem implements IRepositoryModuleType {

    /**
     * Item type ID shared by every module type instance and returned by getItemTypeID; built from
     * the single key segment "moduletype".
     */
    public static final ItemTypeID TYPE_ID = new RepositoryDeclarationItemTypeID(new KeySegment("moduletype"));  //$NON-NLS-1$

    /**
     * Built-in declarations for the base object, snapshot and workspace types, held once
     * statically and passed to every root module type load rather than taken from the caller's
     * declaration.
     */
    private static final BaseRepositoryObjectTypeDeclaration          BASE_OBJECT_TYPE_DECLARATION          = new BaseRepositoryObjectTypeDeclaration();
    private static final BaseRepositorySnapshotTypeDeclaration        BASE_SNAPSHOT_OBJECT_TYPE_DECLARATION = new BaseRepositorySnapshotTypeDeclaration();
    private static final BaseRepositoryWorkspaceTypeDeclaration        BASE_WORKSPACE_OBJECT_TYPE_DECLARATION = new BaseRepositoryWorkspaceTypeDeclaration();

    /**
     * Identity of this module type; the constructor rejects null, and it also serves as the
     * declaration item ID.
     */
    private final IRepositoryModuleTypeID repositoryModuleTypeID;

    /**
     * Module types that depend on this one, keyed by item type ID using the item-type-ID equality
     * hasher; this class only reads it, and its package-private access lets classes in the same
     * package fill it.
     */
    final IMapRW_<IItemTypeID, RepositoryModuleType> dependentModuleTypes = new HashMap_<IItemTypeID, RepositoryModuleType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
    /**
     * Module types this one names directly as needed, keyed the same way as dependentModuleTypes;
     * read through getDirectlyNeededModuleTypes.
     */
    final IMapRW_<IItemTypeID, RepositoryModuleType> directlyNeededModuleTypes = new HashMap_<IItemTypeID, RepositoryModuleType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);

    /**
     * Single-valued object types of the module; they start null and this class never assigns them
     * itself, since the load methods it calls receive this instance and set them from outside.
     */
    RepositoryObjectType baseObjectType = null;
    RepositoryObjectType rootObjectType = null;
    RepositoryObjectType baseSnapshotObjectType = null;
    RepositoryObjectType snapshotObjectType = null;
    RepositoryObjectType baseWorkspaceObjectType = null;
    RepositoryObjectType workspaceObjectType = null;
    /**
     * Object types grouped by declaration kind, each keyed by object type ID with the item-type-ID
     * hasher so equal IDs map to one entry.
     */
    final IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> abstractDerivedObjectTypes = new HashMap_<IRepositoryObjectTypeID, RepositoryObjectType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
    final IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> abstractDerivedChildObjectTypes = new HashMap_<IRepositoryObjectTypeID, RepositoryObjectType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
    final IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> concreteObjectTypes = new HashMap_<IRepositoryObjectTypeID, RepositoryObjectType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
    final IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> concreteChildObjectTypes = new HashMap_<IRepositoryObjectTypeID, RepositoryObjectType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
    /**
     * Base relation types, left unassigned by the constructor; for a root module type they are set
     * during the load calls that follow the base object type.
     */
    BaseRepositoryRelationType baseRelationType;
    ParentChildRepositoryRelationType baseParentChildRelationType;
    OccurrenceRepositoryRelationType baseOccurenceRelationType;
    /**
     * Cross-link and occurrence relation types grouped by abstract derived and concrete kind,
     * keyed by relation type ID.
     */
    final IMapRW_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType> abstractDerivedCrossLinkRelationTypes = new HashMap_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
    final IMapRW_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType> concreteCrossLinkRelationTypes = new HashMap_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
    final IMapRW_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType> abstractDerivedOccurenceRelationTypes = new HashMap_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
    final IMapRW_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType> concreteOccurenceRelationTypes = new HashMap_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);

    /**
     * Combined views across all kinds for this module type, returned by getAllObjectTypes,
     * getAllCrossLinkRelationTypes and getAllOccurrenceRelationTypes.
     */
    final IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> allObjectTypesOfThisModuleType = new HashMap_<IRepositoryObjectTypeID, RepositoryObjectType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
    final IMapRW_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType> allCrossLinkRelationTypesOfThisModuleType = new HashMap_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
    final IMapRW_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType> allOccurenceRelationTypesOfThisModuleType = new HashMap_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);


    // ****************************
    // Load constructors
    // ****************************

    public static void loadRootModuleType(final RepositoryTypeManager typeManager, final RegistrationTransaction registrationTransaction, final IRepositoryTypeDeclaration moduleTypeDeclaration) throws EXRepositoryDeclarationInvalid {
        final IRepositoryModuleTypeID moduleTypeID = moduleTypeDeclaration.getModuleTypeID();
        final IRepositoryRootObjectTypeDeclaration rootObjectTypeDeclaration = moduleTypeDeclaration.getRootObjectTypeDeclaration();
        final IConcreteRepositoryObjectTypeDeclaration snapshotObjectTypeDeclaration = moduleTypeDeclaration.getSnapshotObjectTypeDeclaration();
        final IConcreteRepositoryObjectTypeDeclaration workspaceObjectTypeDeclaration = moduleTypeDeclaration.getWorkspaceObjectTypeDeclaration();

        // Each declared part must be present before anything is created, so a missing root,
        // snapshot or workspace declaration fails before the transaction is touched.
        RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, moduleTypeID);
        RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "root object type declaration", rootObjectTypeDeclaration); //$NON-NLS-1$
        RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "snapshot object type declaration", snapshotObjectTypeDeclaration); //$NON-NLS-1$
        RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "workspace object type declaration", workspaceObjectTypeDeclaration); //$NON-NLS-1$
        // Rejects a module type ID that the type manager already knows, so that two module types
        // never register under one ID.
        typeManager.checkModuleTypeIDIsUnused(registrationTransaction, moduleTypeID);

        final RepositoryModuleType newModuleType = new RepositoryModuleType(typeManager, moduleTypeID);

        // The hook is executed before any type is loaded, so the object and relation type loads
        // below run against a transaction that already holds this module type.
        registrationTransaction.execute(new RTAHookRootModuleType(newModuleType));

        // Three lists of the same loaders are needed because passes 2 and 3 clear and refill
        // objectTypeLoaders, while passes 4 and 6 must still visit every object type declaration;
        // the copies are taken before pass 2 changes the original.
        final ICollectionRW_<ObjectTypeLoader> objectTypeLoaders = generateObjectTypeLoaders(registrationTransaction, newModuleType, moduleTypeDeclaration);
        final ICollectionRW_<ObjectTypeLoader> parentChildRelationTypeLoaders = new ArrayList_<ObjectTypeLoader>(objectTypeLoaders);
        final ICollectionRW_<ObjectTypeLoader> occurenceRelationTypeLoaders = new ArrayList_<ObjectTypeLoader>(objectTypeLoaders);

        // The order below matters: the base types come first, then as many declared object types
        // as can load without the root, snapshot and workspace types, then those three, then every
        // remaining object type, and only then the relation passes that refer to object types.
        loadModuleTypePass1InitializeForLoading(registrationTransaction, moduleTypeDeclaration, newModuleType);
        newModuleType.loadBaseObjectType(registrationTransaction, BASE_OBJECT_TYPE_DECLARATION);
        newModuleType.loadBaseRelationType(registrationTransaction);
        newModuleType.loadBaseParentChildRelationType(registrationTransaction);
        newModuleType.loadBaseOccurrenceRelationType(registrationTransaction);
        newModuleType.loadBaseSnapshotType(registrationTransaction, BASE_SNAPSHOT_OBJECT_TYPE_DECLARATION);
        newModuleType.loadBaseWorkspaceType(registrationTransaction, BASE_WORKSPACE_OBJECT_TYPE_DECLARATION);
        // After this call objectTypeLoaders holds only the loaders that failed; with six loaders
        // of which four load, the list shrinks to the other two, which pass 3 then retries.
        loadModuleTypePass2LoadAsManyObjectTypesAsPossible(registrationTransaction, objectTypeLoaders);
        // Root, snapshot and workspace object types are loaded between passes 2 and 3, so the
        // declared types that could not load in pass 2 get a second attempt once these exist.
        newModuleType.loadRootObjectType(registrationTransaction, rootObjectTypeDeclaration);
        newModuleType.loadSnapshotObjectType(registrationTransaction, snapshotObjectTypeDeclaration);
        newModuleType.loadWorkspaceObjectType(registrationTransaction, workspaceObjectTypeDeclaration);
        // Unlike pass 2, any loader still failing here turns the whole module type load into
        // EXRepositoryDeclarationInvalid.
        loadModuleTypePass3LoadAllRemainingObjectTypes(registrationTransaction, objectTypeLoaders);
        // Parent-child relation types are loaded only after every object type has loaded, using
        // the untouched copy of the full loader list.
        loadModuleTypePass4LoadAllParentChildRelationTypes(registrationTransaction, parentChildRelationTypeLoaders);
        // Cross-link relation types come from the module declaration directly rather than from the
        // object type loaders.
        loadModuleTypePass5LoadCrossLinkRelationTypes(registrationTransaction, moduleTypeDeclaration, newModuleType);
        // Occurrence relation types are loaded last, after cross-link ones, again over the full
        // loader list.
        loadModuleTypePass6LoadOccurrenceRelationTypes(registrationTransaction, occurenceRelationTypeLoaders);
    }

    /**
     * Loads a module type that builds on existing module types; it skips the base, root, snapshot
     * and workspace loads that loadRootModuleType performs and runs only the declared-type passes.
     */
    public static void loadDependentModuleType(final RepositoryTypeManager typeManager, final RegistrationTransaction registrationTransaction, final IRepositoryModuleTypeDeclaration moduleTypeDeclaration) throws EXRepositoryDeclarationInvalid {
        final IRepositoryModuleTypeID moduleTypeID = moduleTypeDeclaration.getModuleTypeID();
        final ICollection_<IRepositoryModuleTypeID> neededModuleTypeIDs = moduleTypeDeclaration.getNeededModuleTypeIDs();

        RepositoryTypeManager.assertIdIsNotNull(registrationTransaction, IRepositoryObjectTypeID.class, moduleTypeID);
        RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "needed module type IDs", neededModuleTypeIDs); //$NON-NLS-1$
        // A dependent module type must name at least one needed module type; an empty collection
        // is rejected here along with null.
        RepositoryTypeManager.assertCollectionIsNotEmpty(registrationTransaction, "needed module type IDs", neededModuleTypeIDs); //$NON-NLS-1$
        typeManager.checkModuleTypeIDIsUnused(registrationTransaction, moduleTypeID);

        // Resolves every needed ID to a registered module type before the new instance is created,
        // so an unknown ID fails without leaving a half-built module type in the transaction.
        final ICollectionRW_<RepositoryModuleType> neededModuleTypes = new ArrayList_<RepositoryModuleType>(neededModuleTypeIDs.size());
        for (final IIterator_<IRepositoryModuleTypeID> i = neededModuleTypeIDs.iterator(); i.hasNext();) {
            final IRepositoryModuleTypeID neededModuleTypeID = i.next();
            final RepositoryModuleType neededModuleType = typeManager.getReferencedModuleType(registrationTransaction, neededModuleTypeID);
            neededModuleTypes.add(neededModuleType);
        }

        // Created only after all checks and lookups succeed; the hook below receives the resolved
        // needed module types with the new instance.
        final RepositoryModuleType newModuleType = new RepositoryModuleType(typeManager, moduleTypeID);

        registrationTransaction.execute(new RTAHookDependentModuleType(neededModuleTypes, newModuleType));

        // As in loadRootModuleType, the loader list is copied twice before pass 2 mutates it, so
        // the relation passes see every object type declaration.
        final ICollectionRW_<ObjectTypeLoader> objectTypeLoaders = generateObjectTypeLoaders(registrationTransaction, newModuleType, moduleTypeDeclaration);
        final ICollectionRW_<ObjectTypeLoader> parentChildRelationTypeLoaders = new ArrayList_<ObjectTypeLoader>(objectTypeLoaders);
        final ICollectionRW_<ObjectTypeLoader> occurenceRelationTypeLoaders = new ArrayList_<ObjectTypeLoader>(objectTypeLoaders);

        loadModuleTypePass1InitializeForLoading(registrationTransaction, moduleTypeDeclaration, newModuleType);
        // Pass 2 and pass 3 run back to back here because no root, snapshot or workspace type is
        // loaded in between; pass 3 still retries whatever pass 2 left.
        loadModuleTypePass2LoadAsManyObjectTypesAsPossible(registrationTransaction, objectTypeLoaders);
        loadModuleTypePass3LoadAllRemainingObjectTypes(registrationTransaction, objectTypeLoaders);
        loadModuleTypePass4LoadAllParentChildRelationTypes(registrationTransaction, parentChildRelationTypeLoaders);
        loadModuleTypePass5LoadCrossLinkRelationTypes(registrationTransaction, moduleTypeDeclaration, newModuleType);
        loadModuleTypePass6LoadOccurrenceRelationTypes(registrationTransaction, occurenceRelationTypeLoaders);
    }

    /**
     * Wraps each object type declaration of the module in the matching ObjectTypeLoader subclass
     * so the passes can treat them alike, and returns them in one list.
     */
    private static ICollectionRW_<ObjectTypeLoader> generateObjectTypeLoaders(final RegistrationTransaction registrationTransaction, final RepositoryModuleType newModuleType,
            final IAbstractRepositoryModuleTypeDeclaration moduleTypeDeclaration) throws EXRepositoryDeclarationInvalid {
        final ICollection_<IAbstractDerivedRepositoryObjectTypeDeclaration> abstractDerivedObjectTypeDeclaration = moduleTypeDeclaration.getAbstractObjectTypeDeclarations();
        final ICollection_<IAbstractDerivedChildRepositoryObjectTypeDeclaration> abstractDerivedChildObjectTypeDeclaration = moduleTypeDeclaration.getAbstractChildObjectTypeDeclarations();
        final ICollection_<IConcreteRepositoryObjectTypeDeclaration> concreteObjectTypeDeclaration = moduleTypeDeclaration.getConcreteObjectTypeDeclarations();
        final ICollection_<IConcreteChildRepositoryObjectTypeDeclaration> concreteChildObjectTypeDeclaration = moduleTypeDeclaration.getConcreteChildObjectTypeDeclarations();

        // Each of the four declaration collections must be non-null, though any of them may be
        // empty.
        RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "abstract derived object type declarations", abstractDerivedObjectTypeDeclaration); //$NON-NLS-1$
        RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "abstract derived child object type declarations", abstractDerivedChildObjectTypeDeclaration); //$NON-NLS-1$
        RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "concrete object type declarations", concreteObjectTypeDeclaration); //$NON-NLS-1$
        RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "concrete child object type declarations", concreteChildObjectTypeDeclaration); //$NON-NLS-1$

        // Loaders are added kind by kind: abstract derived, abstract derived child, concrete, then
        // concrete child; for two, zero, one and three declarations the list holds six loaders in
        // that order.
        final ICollectionRW_<ObjectTypeLoader> objectTypeLoaders = new ArrayList_<ObjectTypeLoader>();

        for (final IIterator_<IAbstractDerivedRepositoryObjectTypeDeclaration> i = abstractDerivedObjectTypeDeclaration.iterator(); i.hasNext();) {
            final IAbstractDerivedRepositoryObjectTypeDeclaration declaration = i.next();
            objectTypeLoaders.add(new AbstractDerivedObjectTypeLoader(newModuleType, declaration));
        }

        for (final IIterator_<IAbstractDerivedChildRepositoryObjectTypeDeclaration> i = abstractDerivedChildObjectTypeDeclaration.iterator(); i.hasNext();) {
            final IAbstractDerivedChildRepositoryObjectTypeDeclaration declaration = i.next();
            objectTypeLoaders.add(new AbstractDerivedChildObjectTypeLoader(newModuleType, declaration));
        }

        for (final IIterator_<IConcreteRepositoryObjectTypeDeclaration> i = concreteObjectTypeDeclaration.iterator(); i.hasNext();) {
            final IConcreteRepositoryObjectTypeDeclaration declaration = i.next();
            objectTypeLoaders.add(new ConcreteObjectTypeLoader(newModuleType, declaration));
        }

        for (final IIterator_<IConcreteChildRepositoryObjectTypeDeclaration> i = concreteChildObjectTypeDeclaration.iterator(); i.hasNext();) {
            final IConcreteChildRepositoryObjectTypeDeclaration declaration = i.next();
            objectTypeLoaders.add(new ConcreteChildObjectTypeLoader(newModuleType, declaration));
        }

        return objectTypeLoaders;
    }

    /**
     * Only checks that its three arguments are non-null; it loads nothing and changes no state.
     */
    private static void loadModuleTypePass1InitializeForLoading(final RegistrationTransaction registrationTransaction, final IAbstractRepositoryModuleTypeDeclaration moduleTypeDeclaration,
            final RepositoryModuleType newModuleType) {
        Assert.checkArgumentBeeingNotNull(registrationTransaction);
        Assert.checkArgumentBeeingNotNull(moduleTypeDeclaration);
        Assert.checkArgumentBeeingNotNull(newModuleType);
    }

    /**
     * Tries every loader once through IterativeDeclarationLoader and never throws: on return the
     * collection holds exactly the loaders that did not load, or is empty if all loaded.
     */
    private static void loadModuleTypePass2LoadAsManyObjectTypesAsPossible(final RegistrationTransaction registrationTransaction, final ICollectionRW_<ObjectTypeLoader> remainingObjectTypeLoaders) {

        try {

            // The ILoader callback receives each entry as Object, so it is cast back to
            // ObjectTypeLoader before loading its object type.
            IterativeDeclarationLoader.loadDeclarations(registrationTransaction, remainingObjectTypeLoaders, new IterativeDeclarationLoader.ILoader() {

                @Override
                public void loadDeclaration(final RegistrationTransaction innerRegistrationTransaction, final Object objectTypeLoaderObject) throws EXRepositoryDeclarationInvalid {
                    final ObjectTypeLoader objectTypeLoader = (ObjectTypeLoader) objectTypeLoaderObject;
                    objectTypeLoader.loadObjectType(innerRegistrationTransaction);
                }
            });

            // Every loader succeeded, so the list is emptied to show that pass 3 has nothing left
            // to retry.
            remainingObjectTypeLoaders.clear();

        } catch (final EXCouldNotLoadAllDeclarations e) {

            // The failure is absorbed rather than passed on; the caller's list is replaced by the
            // loaders the exception reports as still remaining.
            remainingObjectTypeLoaders.clear();

            for (final IIterator_<? extends Object> remainingIterator = e.getRemainingDeclarationsToLoad().iterator(); remainingIterator.hasNext();) {
                final ObjectTypeLoader objectTypeLoader = (ObjectTypeLoader) remainingIterator.next();
                remainingObjectTypeLoaders.add(objectTypeLoader);
            }
        }
    }

    /**
     * Retries the loaders that pass 2 left over, now that more types exist; any that still fail
     * make the module type declaration invalid.
     */
    private static void loadModuleTypePass3LoadAllRemainingObjectTypes(final RegistrationTransaction registrationTransaction, final ICollectionRW_<ObjectTypeLoader> remainingObjectTypeLoaders)
            throws EXRepositoryDeclarationInvalid {

        try {

            IterativeDeclarationLoader.loadDeclarations(registrationTransaction, remainingObjectTypeLoaders, new IterativeDeclarationLoader.ILoader() {

                @Override
                public void loadDeclaration(final RegistrationTransaction innerRegistrationTransaction, final Object objectTypeLoaderObject) throws EXRepositoryDeclarationInvalid {
                    final ObjectTypeLoader objectTypeLoader = (ObjectTypeLoader) objectTypeLoaderObject;
                    objectTypeLoader.loadObjectType(innerRegistrationTransaction);
                }
            });

            remainingObjectTypeLoaders.clear();

        } catch (final EXCouldNotLoadAllDeclarations e) {
            // The load failure is wrapped with the module type ID taken from the transaction, so
            // the caller sees which module type was rejected.
            throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), e);
        }

    }

    /**
     * Visits every object type declaration through its loader and asks each to load its
     * parent-child relation types; a loader that still cannot load makes the declaration invalid.
     */
    private static void loadModuleTypePass4LoadAllParentChildRelationTypes(final RegistrationTransaction registrationTransaction, final ICollectionRW_<ObjectTypeLoader> remainingObjectTypeLoaders)
            throws EXRepositoryDeclarationInvalid {

        try {

            IterativeDeclarationLoader.loadDeclarations(registrationTransaction, remainingObjectTypeLoaders, new IterativeDeclarationLoader.ILoader() {

                @Override
                public void loadDeclaration(final RegistrationTransaction innerRegistrationTransaction, final Object objectTypeLoaderObject) throws EXRepositoryDeclarationInvalid {
                    final ObjectTypeLoader objectTypeLoader = (ObjectTypeLoader) objectTypeLoaderObject;
                    objectTypeLoader.loadParentChildRelationType(innerRegistrationTransaction);
                }
            });

            remainingObjectTypeLoaders.clear();

        } catch (final EXCouldNotLoadAllDeclarations e) {
            throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), e);
        }
    }

    /**
     * Loads abstract derived cross-link relation types before concrete ones, each collection first
     * being checked for null.
     */
    private static void loadModuleTypePass5LoadCrossLinkRelationTypes(final RegistrationTransaction registrationTransaction, final IAbstractRepositoryModuleTypeDeclaration moduleTypeDeclaration,
            final RepositoryModuleType newModuleType) throws EXRepositoryDeclarationInvalid {

        final ICollection_<IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration> abstractDerivedRelationTypeDeclarations = moduleTypeDeclaration.getAbstractCrossLinkRelationTypeDeclarations();
        final ICollection_<IConcreteCrossLinkRepositoryRelationTypeDeclaration> concreteRelationTypeDeclarations = moduleTypeDeclaration.getConcreteCrossLinkRelationTypeDeclarations();

        RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "abstract derived relation type declarations", abstractDerivedRelationTypeDeclarations); //$NON-NLS-1$
        RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "concrete child object type declarations", concreteRelationTypeDeclarations); //$NON-NLS-1$

        // Abstract derived types are loaded first, so concrete cross-link types loaded next can
        // refer to them.
        newModuleType.loadAbstractDerivedCrossLinkRelationTypes(registrationTransaction, abstractDerivedRelationTypeDeclarations);
        newModuleType.loadConcreteCrossLinkRelationTypes(registrationTransaction, concreteRelationTypeDeclarations);
    }

    /**
     * Same shape as pass 4 but asks each loader for its occurrence relation types; run last so
     * that all object and cross-link types are in place.
     */
    private static void loadModuleTypePass6LoadOccurrenceRelationTypes(final RegistrationTransaction registrationTransaction, final ICollectionRW_<ObjectTypeLoader> remainingObjectTypeLoaders)
            throws EXRepositoryDeclarationInvalid {

        try {

            IterativeDeclarationLoader.loadDeclarations(registrationTransaction, remainingObjectTypeLoaders, new IterativeDeclarationLoader.ILoader() {

                @Override
                public void loadDeclaration(final RegistrationTransaction innerRegistrationTransaction, final Object objectTypeLoaderObject) throws EXRepositoryDeclarationInvalid {
                    final ObjectTypeLoader objectTypeLoader = (ObjectTypeLoader) objectTypeLoaderObject;
                    objectTypeLoader.loadOccurrenceRelationTypes(innerRegistrationTransaction);
                }
            });

            remainingObjectTypeLoaders.clear();

        } catch (final EXCouldNotLoadAllDeclarations e) {
            throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), e);
        }
    }

    /**
     * Private so that instances come only from the two static load methods, which check the
     * declaration and hook the instance into the transaction.
     */
    private RepositoryModuleType(final RepositoryTypeManager repositoryTypeManager, final IRepositoryModuleTypeID repositoryModuleTypeID) {
        super(repositoryTypeManager);

        Assert.checkArgumentBeeingNotNull(repositoryModuleTypeID);

        this.repositoryModuleTypeID = repositoryModuleTypeID;
    }

    /**
     * Every module type reports the same TYPE_ID, whatever its module type ID.
     */
    public final IItemTypeID getItemTypeID() {
        return TYPE_ID;
    }

    @Override
    public IRepositoryDeclarationItemID getRepositoryDeclarationItemID() {
        return getRepositoryModuleTypeID();
    }

    @Override
    public IRepositoryModuleTypeID getRepositoryModuleTypeID() {
        return this.repositoryModuleTypeID;
    }

    /**
     * The getters below return the values of the backing maps as collections.
     */
    public ICollection_<? extends RepositoryModuleType> getDependentModuleTypes() {
        return this.dependentModuleTypes.values();
    }

    public ICollection_<? extends RepositoryModuleType> getDirectlyNeededModuleTypes() {
        return this.directlyNeededModuleTypes.values();
    }

    @Override
    public RepositoryObjectType getBaseObjectType() {
        return this.baseObjectType;
    }

    @Override
    public RepositoryObjectType getRootObjectType() {
        return this.rootObjectType;
    }

    @Override
    public RepositoryObjectType getBaseSnapshotObjectType() {
        return this.baseSnapshotObjectType;
    }

    @Override
    public RepositoryObjectType getSnapshotObjectType() {
        return this.snapshotObjectType;
    }
    
    /**
     * Unlike the snapshot getters, the workspace getters are typed to the interface
     * IRepositoryObjectType.
     */
    public IRepositoryObjectType getBaseWorkspaceObjectType() {        
        return this.baseWorkspaceObjectType;
    }
    
    public IRepositoryObjectType getWorkspaceObjectType() {
        return this.workspaceObjectType;
    }


    public ICollection_<? extends RepositoryObjectType> getAbstractDerivedObjectTypes() {
        return this.abstractDerivedObjectTypes.values();
    }

    public ICollection_<? extends RepositoryObjectType> getAbstractDerivedChildObjectTypes() {
        return this.abstractDerivedChildObjectTypes.values();
    }

    public ICollection_<? extends IRepositoryObjectType> getConcreteObjectTypes() {
        return this.concreteObjectTypes.values();
    }

    public ICollection_<? extends IRepositoryObjectType> getConcreteChildObjectTypes() {
        return this.concreteChildObjectTypes.values();
    }

    @Override
    public BaseRepositoryRelationType getBaseRelationType() {
        return this.baseRelationType;
    }

    @Override
    public ParentChildRepositoryRelationType getBaseParentChildRelationType() {
        return this.baseParentChildRelationType;
    }

    @Override
    public OccurrenceRepositoryRelationType getBaseOccurrenceRelationType() {
        return this.baseOccurenceRelationType;
    }

    public ICollection_<? extends CrossLinkRepositoryRelationType> getAbstractDerivedCrossLinkRelationTypes() {
        return this.abstractDerivedCrossLinkRelationTypes.values();
    }

    public ICollection_<? extends CrossLinkRepositoryRelationType> getConcreteCrossLinkRelationTypes() {
        return this.concreteCrossLinkRelationTypes.values();
    }

    public ICollection_<? extends OccurrenceRepositoryRelationType> getAbstractDerivedOccurrenceRelationTypes() {
        return this.abstractDerivedOccurenceRelationTypes.values();
    }

    public ICollection_<? extends OccurrenceRepositoryRelationType> getConcreteOccurrenceRelationTypes() {
        return this.concreteOccurenceRelationTypes.values();
    }

    /**
     * Covers every object type recorded for this module type in allObjectTypesOfThisModuleType.
     */
    public ICollection_<? extends RepositoryObjectType> getAllObjectTypes() {
        return this.allObjectTypesOfThisModuleType.values();
    }

    public ICollection_<? extends CrossLinkRepositoryRelationType> getAllCrossLinkRelationTypes() {
        return this.allCrossLinkRelationTypesOfThisModuleType.values();
    }

    public ICollection_<? extends OccurrenceRepositoryRelationType> getAllOccurrenceRelationTypes() {
        return this.allOccurenceRelationTypesOfThisModuleType.values();
    }

    /**
     * The instance load methods below forward to the static loaders on the object and relation
     * type classes, passing this module type's type manager and this instance as the owner.
     */
    private void loadBaseObjectType(final RegistrationTransaction registrationTransaction, final IRepositoryBaseObjectTypeDeclaration declaration) throws EXRepositoryDeclarationInvalid {
        RepositoryObjectType.loadBaseObjectType(getRepositoryTypeManagerImplementation(), registrationTransaction, declaration, this);
    }

    private void loadBaseSnapshotType(final RegistrationTransaction registrationTransaction, final IRepositoryBaseObjectTypeDeclaration declaration) throws EXRepositoryDeclarationInvalid {
        RepositoryObjectType.loadBaseSnapshotObjectType(getRepositoryTypeManagerImplementation(), registrationTransaction, declaration, this);
    }

    private void loadBaseWorkspaceType(final RegistrationTransaction registrationTransaction, final IRepositoryBaseObjectTypeDeclaration declaration) throws EXRepositoryDeclarationInvalid {
        RepositoryObjectType.loadBaseWorkspaceObjectType(getRepositoryTypeManagerImplementation(), registrationTransaction, declaration, this);
    }

    /**
     * Public so that the ObjectTypeLoader subclasses created in generateObjectTypeLoaders can call
     * it on the module type they hold.
     */
    public void loadAbstractDerivedObjectType(final RegistrationTransaction registrationTransaction, final IAbstractDerivedRepositoryObjectTypeDeclaration declaration)
            throws EXRepositoryDeclarationInvalid {
        RepositoryObjectType.loadAbstractDerivedObjectType(getRepositoryTypeManagerImplementation(), registrationTransaction, declaration, this);
    }

    public void loadAbstractDerivedChildObjectType(final RegistrationTransaction registrationTransaction, final IAbstractDerivedChildRepositoryObjectTypeDeclaration declaration)
            throws EXRepositoryDeclarationInvalid {
        RepositoryObjectType.loadAbstractDerivedChildObjectType(getRepositoryTypeManagerImplementation(), registrationTransaction, declaration, this);
    }

    /**
     * Unlike the object type loads, this does not pass this instance; the declaration alone
     * decides which relation types are loaded.
     */
    public void loadParentChildRelationTypes(final RegistrationTransaction registrationTransaction, final IChildRepositoryObjectTypeDeclaration objectTypeDeclaration)
            throws EXRepositoryDeclarationInvalid {
        RepositoryObjectType.loadParentChildRelationTypes(getRepositoryTypeManagerImplementation(), registrationTransaction, objectTypeDeclaration);
    }

    public void loadOccurrenceRelationTypes(final RegistrationTransaction registrationTransaction, final IRepositoryObjectTypeDeclaration objectTypeDeclaration)
            throws EXRepositoryDeclarationInvalid {
        RepositoryObjectType.loadOccurrenceRelationTypes(getRepositoryTypeManagerImplementation(), registrationTransaction, objectTypeDeclaration);
    }

    /**
     * Called only from loadRootModuleType, between pass 2 and pass 3.
     */
    private void loadRootObjectType(final RegistrationTransaction registrationTransaction, final IRepositoryRootObjectTypeDeclaration declaration)
            throws EXRepositoryDeclarationInvalid {
        RepositoryObjectType.loadRootObjectType(getRepositoryTypeManagerImplementation(), registrationTransaction, declaration, this);
    }

    private void loadSnapshotObjectType(final RegistrationTransaction registrationTransaction, final IConcreteRepositoryObjectTypeDeclaration declaration)
            throws EXRepositoryDeclarationInvalid {
        RepositoryObjectType.loadSnapshotObjectType(getRepositoryTypeManagerImplementation(), registrationTransaction, declaration, this);
    }

    private void loadWorkspaceObjectType(final RegistrationTransaction registrationTransaction, final IConcreteRepositoryObjectTypeDeclaration declaration)
            throws EXRepositoryDeclarationInvalid {
        RepositoryObjectType.loadWorkspaceObjectType(getRepositoryTypeManagerImplementation(), registrationTransaction, declaration, this);
    }


    /**
     * Reached from ConcreteObjectTypeLoader during passes 2 and 3.
     */
    public void loadConcreteObjectType(final RegistrationTransaction registrationTransaction, final IConcreteRepositoryObjectTypeDeclaration declaration)
            throws EXRepositoryDeclarationInvalid {
        RepositoryObjectType.loadConcreteObjectType(getRepositoryTypeManagerImplementation(), registrationTransaction, declaration, this);
    }

    public void loadConcreteChildObjectType(final RegistrationTransaction registrationTransaction, final IConcreteChildRepositoryObjectTypeDeclaration declaration)
            throws EXRepositoryDeclarationInvalid {
        RepositoryObjectType.loadConcreteChildObjectType(getRepositoryTypeManagerImplementation(), registrationTransaction, declaration, this);
    }

    /**
     * The base relation loads take no declaration and declare no EXRepositoryDeclarationInvalid,
     * unlike the object type loads.
     */
    private void loadBaseRelationType(final RegistrationTransaction registrationTransaction) {
        BaseRepositoryRelationType.loadBaseRelationType(getRepositoryTypeManagerImplementation(), registrationTransaction, this);
    }

    private void loadBaseParentChildRelationType(final RegistrationTransaction registrationTransaction) {
        ParentChildRepositoryRelationType.loadBaseParentChildRelationType(getRepositoryTypeManagerImplementation(), registrationTransaction, this);
    }

    private void loadBaseOccurrenceRelationType(final RegistrationTransaction registrationTransaction) {
        OccurrenceRepositoryRelationType.loadBaseOccurrenceRelationType(getRepositoryTypeManagerImplementation(), registrationTransaction, this);
    }

    /**
     * Loads the whole collection through IterativeDeclarationLoader; if any declaration cannot be
     * loaded, the failure becomes EXRepositoryDeclarationInvalid for the transaction's module type
     * ID.
     */
    public void loadAbstractDerivedCrossLinkRelationTypes(final RegistrationTransaction registrationTransaction,
            final ICollection_<IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration> declarations) throws EXRepositoryDeclarationInvalid {

        try {

            IterativeDeclarationLoader.loadDeclarations(registrationTransaction, declarations, new IterativeDeclarationLoader.ILoader() {

                @Override
                public void loadDeclaration(final RegistrationTransaction innerRegistrationTransaction, final Object declarationToLoad) throws EXRepositoryDeclarationInvalid {
                    final IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration castedDeclaration = (IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration) declarationToLoad;
                    // The outer instance is named explicitly because the call is made from inside
                    // the anonymous ILoader.
                    RepositoryModuleType.this.loadAbstractDerivedCrossLinkRelationType(innerRegistrationTransaction, castedDeclaration);
                }
            });

        } catch (final EXCouldNotLoadAllDeclarations e) {
            throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), e);
        }
    }

    /**
     * Loads one abstract derived cross-link relation type into this module type; also used by the
     * callback in the collection loader above.
     */
    public void loadAbstractDerivedCrossLinkRelationType(final RegistrationTransaction registrationTransaction,
            final IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration declaration) throws EXRepositoryDeclarationInvalid {
        CrossLinkRepositoryRelationType.loadAbstractDerivedCrossLinkRelationType(getRepositoryTypeManagerImplementation(), registrationTransaction, declaration, this);
    }

    /**
     * Same pattern as loadAbstractDerivedCrossLinkRelationTypes, for concrete cross-link
     * declarations.
     */
    public void loadConcreteCrossLinkRelationTypes(final RegistrationTransaction registrationTransaction,
            final ICollection_<IConcreteCrossLinkRepositoryRelationTypeDeclaration> declarations) throws EXRepositoryDeclarationInvalid {

        try {

            IterativeDeclarationLoader.loadDeclarations(registrationTransaction, declarations, new IterativeDeclarationLoader.ILoader() {

                @Override
                public void loadDeclaration(final RegistrationTransaction innerRegistrationTransaction, final Object declarationToLoad) throws EXRepositoryDeclarationInvalid {
                    final IConcreteCrossLinkRepositoryRelationTypeDeclaration castedDeclaration = (IConcreteCrossLinkRepositoryRelationTypeDeclaration) declarationToLoad;
                    RepositoryModuleType.this.loadConcreteCrossLinkRelationType(innerRegistrationTransaction, castedDeclaration);
                }
            });

        } catch (final EXCouldNotLoadAllDeclarations e) {
            throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), e);
        }
    }

    /**
     * Loads one concrete cross-link relation type into this module type, passing this instance as
     * its owner.
     */
    public void loadConcreteCrossLinkRelationType(final RegistrationTransaction registrationTransaction,
            final IConcreteCrossLinkRepositoryRelationTypeDeclaration declaration) throws EXRepositoryDeclarationInvalid {
        CrossLinkRepositoryRelationType.loadConcreteCrossLinkRelationType(getRepositoryTypeManagerImplementation(), registrationTransaction, declaration, this);
    }
}

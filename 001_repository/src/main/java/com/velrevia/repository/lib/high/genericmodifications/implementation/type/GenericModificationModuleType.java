/*
 * Wraps a repository module type. The constructor creates one wrapper for each object type and
 * each cross-link relation type the module reports, and each object type wrapper builds its own
 * attribute set and property wrappers. loadDeclaration first handles all object type declarations,
 * then all relation type declarations. For each one it resolves the declared repository ID through
 * the repository type manager, fetches the matching wrapper from the generic-modification manager
 * and hands the declaration to it. Lookups by repository type return null for types that are not
 * part of this module.
 */
package com.velrevia.repository.lib.high.genericmodifications.implementation.type;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.manager.GenericModificationTypeManager;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationModuleTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationObjectTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationRelationTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationModuleType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationObjectType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationRelationType;

import java.util.HashMap;
import java.util.Map;

public class GenericModificationModuleType extends AbstractGenericModificationType implements IGenericModificationModuleType {

    /**
     * Covers the collection returned by getAllObjectTypes at construction time; it is fixed
     * afterwards.
     */
    private final Map<IRepositoryObjectType, GenericModificationObjectType> repositoryObjectType2genericModificationObjectType;
    /**
     * Only cross-link relation types get wrappers here.
     */
    private final Map<ICrossLinkRepositoryRelationType, GenericModificationRelationType> repositoryRelationType2genericModificationRelationType;

    public GenericModificationModuleType(GenericModificationTypeManager genericModificationTypeManager,
            IRepositoryModuleType repositoryModuleType) {
        super(genericModificationTypeManager, repositoryModuleType);

        ICollection_<? extends IRepositoryObjectType> allObjectTypes = repositoryModuleType.getAllObjectTypes();

        // Presized to the collection size, because each object type adds exactly one entry.
        this.repositoryObjectType2genericModificationObjectType = new HashMap<IRepositoryObjectType, GenericModificationObjectType>(
                allObjectTypes.size());

        for (IIterator_<? extends IRepositoryObjectType> objectTypeIterator = allObjectTypes.iterator(); objectTypeIterator.hasNext();) {
            IRepositoryObjectType repositoryObjectType = objectTypeIterator.next();

            // Constructing the object type wrapper also constructs wrappers for its attribute set
            // types, and those in turn construct wrappers for their property types.
            GenericModificationObjectType genericModificationObjectType = new GenericModificationObjectType(
                    genericModificationTypeManager, repositoryObjectType);
            this.repositoryObjectType2genericModificationObjectType.put(repositoryObjectType,
                    genericModificationObjectType);
        }

        ICollection_<? extends ICrossLinkRepositoryRelationType> allRelationTypes = repositoryModuleType
                .getAllCrossLinkRelationTypes();

        // Presized in the same way, with one entry per cross-link relation type.
        this.repositoryRelationType2genericModificationRelationType = new HashMap<ICrossLinkRepositoryRelationType, GenericModificationRelationType>(
                allRelationTypes.size());

        for (IIterator_<? extends ICrossLinkRepositoryRelationType> relationTypeIterator = allRelationTypes.iterator(); relationTypeIterator.hasNext();) {
            ICrossLinkRepositoryRelationType repositoryRelationType = relationTypeIterator.next();

            // Each relation wrapper is stored under its repository relation type, so
            // getGenericModificationRelationTypeImplementation can find it later.
            GenericModificationRelationType frontendRelationType = new GenericModificationRelationType(
                    genericModificationTypeManager, repositoryRelationType);
            this.repositoryRelationType2genericModificationRelationType.put(repositoryRelationType,
                    frontendRelationType);
        }
    }

    @Override
    public IRepositoryModuleType getRepositoryModuleType() {
        return (IRepositoryModuleType) getRepositoryDeclarationItem();
    }

    /**
     * No inheritance level is passed in here. Each object type wrapper works out its own level
     * from the declared type's chain of abstract super types.
     */
    public void loadDeclaration(GenericModificationModuleTypeDeclaration moduleTypeDeclaration) {
        ICollection_<GenericModificationObjectTypeDeclaration> genericModificationObjectTypeDeclarations = moduleTypeDeclaration
                .getObjectTypeDeclarations();
        for (IIterator_<GenericModificationObjectTypeDeclaration> objectTypeDeclarationIterator = genericModificationObjectTypeDeclarations
                .iterator(); objectTypeDeclarationIterator.hasNext();) {
            GenericModificationObjectTypeDeclaration genericModificationObjectTypeDeclaration = objectTypeDeclarationIterator
                    .next();

            IRepositoryObjectTypeID objectTypeID = genericModificationObjectTypeDeclaration
                    .getRepositoryObjectTypeID();
            // The ID is resolved through the repository type manager rather than this module's
            // maps.
            IRepositoryObjectType repositoryObjectType = getRepositoryTypeManager().getObjectType(
                    objectTypeID);
            // The wrapper comes from the generic-modification manager. If the resolved type has no
            // wrapper there, the next call throws a NullPointerException.
            GenericModificationObjectType genericModificationObjectType = getGenericModificationTypeManagerImplementation()
                    .getGenericModificationObjectTypeImplementation(repositoryObjectType);

            // The object type wrapper also forwards this declaration to its attribute set wrappers
            // and to every sub-object type wrapper.
            genericModificationObjectType.loadDeclaration(genericModificationObjectTypeDeclaration);
        }

        ICollection_<GenericModificationRelationTypeDeclaration> genericModificationRelationTypeDeclarations = moduleTypeDeclaration
                .getRelationTypeDeclarations();
        for (IIterator_<GenericModificationRelationTypeDeclaration> relationTypeDeclarationIterator = genericModificationRelationTypeDeclarations
                .iterator(); relationTypeDeclarationIterator.hasNext();) {
            GenericModificationRelationTypeDeclaration genericModificationRelationTypeDeclaration = relationTypeDeclarationIterator
                    .next();

            IRepositoryRelationTypeID relationTypeID = genericModificationRelationTypeDeclaration
                    .getRepositoryRelationTypeID();
            // Relation IDs are resolved as cross-link relation types, matching the only kind of
            // relation wrapper this module creates.
            ICrossLinkRepositoryRelationType repositoryRelationType = getRepositoryTypeManager()
                    .getCrossLinkRelationType(relationTypeID);
            GenericModificationRelationType genericModificationRelationType = getGenericModificationTypeManagerImplementation()
                    .getGenericModificationRelationTypeImplementation(repositoryRelationType);

            // Unlike object types, relation declarations are passed on without an inheritance
            // level.
            genericModificationRelationType.loadDeclaration(genericModificationRelationTypeDeclaration);
        }
    }

    public GenericModificationObjectType getGenericModificationObjectTypeImplementation(
            IRepositoryObjectType repositoryObjectType) {
        // Returns null when the object type was not among the module's object types at
        // construction.
        return this.repositoryObjectType2genericModificationObjectType.get(repositoryObjectType);
    }

    public GenericModificationRelationType getGenericModificationRelationTypeImplementation(
            ICrossLinkRepositoryRelationType repositoryRelationType) {
        // Returns null when the relation type was not among the module's cross-link relation
        // types.
        return this.repositoryRelationType2genericModificationRelationType.get(repositoryRelationType);
    }

    @Override
    public IGenericModificationObjectType getGenericModificationObjectType(IRepositoryObjectType repositoryObjectType) {
        // This interface method delegates to the implementation lookup and returns the same
        // object, typed as the interface.
        return getGenericModificationObjectTypeImplementation(repositoryObjectType);
    }

    @Override
    public IGenericModificationRelationType getGenericModificationRelationType(
            ICrossLinkRepositoryRelationType repositoryRelationType) {
        // This method likewise delegates to the implementation lookup and returns the same object,
        // typed as the interface.
        return getGenericModificationRelationTypeImplementation(repositoryRelationType);
    }

}

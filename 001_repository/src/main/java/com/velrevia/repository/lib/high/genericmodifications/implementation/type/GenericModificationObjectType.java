/*
 * Wraps one repository object type with settings for generic create, delete and ID allocation. Its
 * attribute set wrappers are built in the constructor. The public loadDeclaration turns a
 * declaration into an inheritance level by counting abstract super types. The private overload
 * then applies the declaration's settings only if that level is strictly higher than the current
 * one, forwards its attribute set declarations, and repeats the same steps on every direct
 * sub-object type at the same level. A declaration on a super type therefore reaches all its
 * subtypes, while a declaration on a deeper subtype overrides it, whatever order they are loaded
 * in.
 */
package com.velrevia.repository.lib.high.genericmodifications.implementation.type;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.IIDSampleAndLockDeprecated;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.manager.GenericModificationTypeManager;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationAttributeSetTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationObjectTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.registration.IGenericModificationObjectIDAllocator;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationAttributeSetType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationObjectType;

import java.util.HashMap;
import java.util.Map;

public class GenericModificationObjectType extends GenericModificationItemType implements
        IGenericModificationObjectType {
    /**
     * Filled once in the constructor from the attribute set types the object type reported.
     */
    private final Map<IRepositoryAttributeSetType, GenericModificationAttributeSetType> repositoryAttributeSetType2genericModificationAttributeSetType;

    /**
     * Starts at Integer.MIN_VALUE so the first declaration is accepted even at level 0.
     */
    private int currentInheritanceLevel = Integer.MIN_VALUE;
    private boolean isCreatableGenerically = false;
    private boolean isDeletableGenerically = false;
    /**
     * Stays null until a declaration has been loaded at this type's level or an ancestor's level.
     * allocateNewObjectID and getNextFreeObjectID both dereference it, so a declaration must be
     * loaded before either is called.
     */
    private IGenericModificationObjectIDAllocator objectIDAllocator = null;

    public GenericModificationObjectType(GenericModificationTypeManager genericModificationTypeManager,
            IRepositoryObjectType repositoryObjectType) {
        super(genericModificationTypeManager, repositoryObjectType);

        ICollection_<? extends IRepositoryAttributeSetType> attributeSetTypes = repositoryObjectType
                .getAttributeSetTypes();

        this.repositoryAttributeSetType2genericModificationAttributeSetType = new HashMap<IRepositoryAttributeSetType, GenericModificationAttributeSetType>(
                attributeSetTypes.size());

        for (IIterator_<? extends IRepositoryAttributeSetType> attributeSetTypeIterator = attributeSetTypes
                .iterator(); attributeSetTypeIterator.hasNext();) {
            IRepositoryAttributeSetType repositoryAttributeSetType = attributeSetTypeIterator.next();

            GenericModificationAttributeSetType genericModificationAttributeSetType = new GenericModificationAttributeSetType(
                    genericModificationTypeManager, repositoryAttributeSetType);
            this.repositoryAttributeSetType2genericModificationAttributeSetType.put(repositoryAttributeSetType,
                    genericModificationAttributeSetType);
        }
    }

    @Override
    public IRepositoryObjectType getRepositoryObjectType() {
        return (IRepositoryObjectType) getRepositoryItemType();
    }

    public GenericModificationAttributeSetType getGenericModificationAttributeSetTypeImplementation(
            IRepositoryAttributeSetType repositoryAttributeSetType) {
        return this.repositoryAttributeSetType2genericModificationAttributeSetType.get(repositoryAttributeSetType);
    }

    /**
     * The level comes from the declared type's position in the hierarchy, not from this wrapper's
     * type. The two are the same only because callers pass the declaration to the wrapper fetched
     * for that declared type.
     */
    public void loadDeclaration(GenericModificationObjectTypeDeclaration objectTypeDeclaration) {
        IRepositoryObjectTypeID objectTypeID = objectTypeDeclaration.getRepositoryObjectTypeID();
        IRepositoryObjectType repositoryObjectType = getRepositoryTypeManager().getObjectType(objectTypeID);

        // Counts the steps to the top of the abstract super type chain. For example, a type under
        // two abstract ancestors gets level 2, and a type with no abstract super type gets level
        // 0.
        int inheritanceLevel = 0;
        for (; repositoryObjectType.getAbstractSuperObjectType() != null; repositoryObjectType = repositoryObjectType
                .getAbstractSuperObjectType()) {
            inheritanceLevel++;
        }

        loadDeclaration(objectTypeDeclaration, inheritanceLevel);
    }

    private void loadDeclaration(GenericModificationObjectTypeDeclaration objectTypeDeclaration, int inheritanceLevel) {
        IRepositoryObjectType repositoryObjectType = getRepositoryObjectType();

        // Strictly greater, so a declaration at the same level does not replace the one loaded
        // first. Suppose C sits below B, which sits below A. A declaration for A (level 0) and one
        // for C (level 2) leave C with C's settings in either order.
        if (inheritanceLevel > this.currentInheritanceLevel) {
            this.currentInheritanceLevel = inheritanceLevel;

            this.isCreatableGenerically = objectTypeDeclaration.isCreatableGenerically();
            this.isDeletableGenerically = objectTypeDeclaration.isDeletableGenerically();

            // The allocator is replaced together with the flags, so all three always come from the
            // same declaration.
            this.objectIDAllocator = objectTypeDeclaration.getIDAllocator();
        }

        ICollection_<GenericModificationAttributeSetTypeDeclaration> genericModificationAttributeSetTypeDeclarations = objectTypeDeclaration
                .getAttributeSetTypeDeclarations();
        // Attribute set declarations are forwarded even when the level check failed. Each
        // attribute set wrapper applies its own level comparison.
        for (IIterator_<GenericModificationAttributeSetTypeDeclaration> attributeSetTypeDeclarationIterator = genericModificationAttributeSetTypeDeclarations
                .iterator(); attributeSetTypeDeclarationIterator.hasNext();) {
            GenericModificationAttributeSetTypeDeclaration genericModificationAttributeSetTypeDeclaration = attributeSetTypeDeclarationIterator
                    .next();

            IRepositoryAttributeSetTypeID attributeSetTypeID = genericModificationAttributeSetTypeDeclaration
                    .getRepositoryAttributeSetTypeID();

            // The ID is resolved against this wrapper's own object type. In a recursive call this
            // is the sub-object type, not the declared type.
            IRepositoryAttributeSetType repositoryAttributeSetType = getRepositoryObjectType()
                    .getAttributeSetType(attributeSetTypeID);
            GenericModificationAttributeSetType genericModificationAttributeSetType = getGenericModificationTypeManagerImplementation()
                    .getGenericModificationAttributeSetTypeImplementation(repositoryAttributeSetType);

            genericModificationAttributeSetType.loadDeclaration(genericModificationAttributeSetTypeDeclaration,
                    inheritanceLevel);
        }

        // Each direct subtype receives the same declaration and level, and then recurses into its
        // own subtypes, so the whole subtree below the declared type is visited.
        ICollection_<? extends IRepositoryObjectType> directRepositorySubObjectTypes = repositoryObjectType
                .getDirectSubObjectTypes();
        for (IIterator_<? extends IRepositoryObjectType> subObjectTypeIterator = directRepositorySubObjectTypes
                .iterator(); subObjectTypeIterator.hasNext();) {
            IRepositoryObjectType directRepositorySubObjectType = subObjectTypeIterator.next();

            // Subtype wrappers are taken from the manager. A subtype without a wrapper there makes
            // the next call throw a NullPointerException.
            GenericModificationObjectType directGenericModificationSubObjectType = getGenericModificationTypeManagerImplementation()
                    .getGenericModificationObjectTypeImplementation(directRepositorySubObjectType);
            directGenericModificationSubObjectType.loadDeclaration(objectTypeDeclaration, inheritanceLevel);
        }
    }

    @Override
    public boolean isCreatableGenerically() {
        // Reflects the highest-level declaration loaded so far, or false if no declaration has
        // been loaded.
        return this.isCreatableGenerically;
    }

    @Override
    public boolean isDeletableGenerically() {
        return this.isDeletableGenerically;
    }

    @Override
    public IRepositoryPropertySetSample allocateNewObjectID() {
        // The call is delegated to the allocator that came from the highest-level declaration.
        return this.objectIDAllocator.allocateNewObjectID();
    }

    @Override
    public IIDSampleAndLockDeprecated getNextFreeObjectID(IRepositoryPropertyType repositoryPropertyType,
            IRepositoryObject parentObject) throws EXNotReproducibleSnapshot, EXLockDenied {
        // Exceptions from the allocator propagate unchanged to the caller.
        return this.objectIDAllocator.getNextFreeObjectID(repositoryPropertyType, parentObject);
    }

    @Override
    public IGenericModificationAttributeSetType getGenericModificationAttributeSetType(
            IRepositoryAttributeSetType repositoryAttributeSetType) {
        // This interface method delegates to the implementation lookup and returns null for an
        // attribute set type that does not belong to this object type.
        return getGenericModificationAttributeSetTypeImplementation(repositoryAttributeSetType);
    }

}

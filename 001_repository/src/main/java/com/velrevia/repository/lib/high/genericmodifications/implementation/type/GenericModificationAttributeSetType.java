/*
 * Wraps one repository attribute set type with generic-modification settings. The constructor
 * builds one GenericModificationPropertyType per property type and keeps them in a map.
 * loadDeclaration records whether properties are modifiable generically. It applies that value
 * only when the declaration comes from a strictly higher inheritance level than any seen so far.
 * Property declarations are always passed on to the matching property wrappers, together with the
 * same level, and each wrapper decides about overriding on its own.
 */
package com.velrevia.repository.lib.high.genericmodifications.implementation.type;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.manager.GenericModificationTypeManager;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationAttributeSetTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationPropertyTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationAttributeSetType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationPropertyType;

import java.util.HashMap;
import java.util.Map;

public class GenericModificationAttributeSetType extends AbstractGenericModificationType implements IGenericModificationAttributeSetType {
    /**
     * Filled once in the constructor and never changed afterwards. It is keyed by the property
     * types the attribute set reported at that moment.
     */
    private final Map<IRepositoryPropertyType, GenericModificationPropertyType> repositoryPropertyType2genericModificationPropertyType;

    /**
     * Starts at Integer.MIN_VALUE so the first declaration wins at any level, including 0. For
     * example, loading levels 0, then 2, then 1 keeps the level 2 value and ignores the level 1
     * value.
     */
    private int currentInheritanceLevel = Integer.MIN_VALUE;
    /**
     * Stays false until some declaration has been loaded.
     */
    private boolean isModifiableGenerically = false;

    public GenericModificationAttributeSetType(GenericModificationTypeManager genericModificationTypeManager,
            IRepositoryAttributeSetType repositoryAttributeSetType) {
        super(genericModificationTypeManager, repositoryAttributeSetType);

        ICollection_<? extends IRepositoryPropertyType> propertyTypes = repositoryAttributeSetType.getPropertyTypes();

        // The map is presized to the number of property types, because exactly one entry is added
        // per property type.
        this.repositoryPropertyType2genericModificationPropertyType = new HashMap<IRepositoryPropertyType, GenericModificationPropertyType>(
                propertyTypes.size());

        for (IIterator_<? extends IRepositoryPropertyType> propertyTypeIterator = propertyTypes.iterator(); propertyTypeIterator.hasNext();) {
            IRepositoryPropertyType repositoryPropertyType = propertyTypeIterator.next();

            GenericModificationPropertyType genericModificationPropertyType = new GenericModificationPropertyType(
                    genericModificationTypeManager, repositoryPropertyType);
            this.repositoryPropertyType2genericModificationPropertyType.put(repositoryPropertyType,
                    genericModificationPropertyType);
        }
    }

    @Override
    public IRepositoryAttributeSetType getRepositoryAttributeSetType() {
        return (IRepositoryAttributeSetType) getRepositoryDeclarationItem();
    }

    public GenericModificationPropertyType getGenericModificationPropertyTypeImplementation(
            IRepositoryPropertyType repositoryPropertyType) {
        // Returns null for a property type that does not belong to this attribute set.
        return this.repositoryPropertyType2genericModificationPropertyType.get(repositoryPropertyType);
    }

    public void loadDeclaration(GenericModificationAttributeSetTypeDeclaration attributeSetTypeDeclaration,
            int inheritanceLevel) {
        // Uses a strict comparison, so a second declaration at the same level does not replace the
        // value loaded first.
        if (inheritanceLevel > this.currentInheritanceLevel) {
            this.currentInheritanceLevel = inheritanceLevel;

            this.isModifiableGenerically = attributeSetTypeDeclaration.arePropertiesModifiableGenerically();
        }

        // This loop runs even when the level check above failed. A property declaration from a
        // lower level can therefore still take effect, provided its property wrapper has not yet
        // seen a higher level.
        ICollection_<GenericModificationPropertyTypeDeclaration> genericModificationPropertyTypeDeclarations = attributeSetTypeDeclaration
                .getPropertyTypeDeclarations();
        for (IIterator_<GenericModificationPropertyTypeDeclaration> propertyTypeDeclarationIterator = genericModificationPropertyTypeDeclarations
                .iterator(); propertyTypeDeclarationIterator.hasNext();) {
            GenericModificationPropertyTypeDeclaration genericModificationPropertyTypeDeclaration = propertyTypeDeclarationIterator
                    .next();

            IRepositoryPropertyTypeID propertyTypeID = genericModificationPropertyTypeDeclaration
                    .getRepositoryPropertyTypeID();

            // The declared property type ID is resolved against this wrapper's own attribute set
            // type.
            IRepositoryPropertyType repositoryPropertyType = getRepositoryAttributeSetType()
                    .getPropertyType(propertyTypeID);
            // The wrapper is fetched through the manager, not the local map. If the manager has no
            // wrapper for the property type, the call on the next line throws a
            // NullPointerException.
            GenericModificationPropertyType genericModificationPropertyType = getGenericModificationTypeManagerImplementation()
                    .getGenericModificationPropertyTypeImplementation(repositoryPropertyType);

            genericModificationPropertyType.loadDeclaration(genericModificationPropertyTypeDeclaration, inheritanceLevel);
        }
    }

    @Override
    public boolean arePropertiesModifiableGenerically() {
        // Reflects the declaration with the highest inheritance level loaded so far, or false if
        // none has been loaded.
        return this.isModifiableGenerically;
    }

    @Override
    public IGenericModificationPropertyType getGenericModificationPropertyType(
            IRepositoryPropertyType repositoryPropertyType) {
        return getGenericModificationPropertyTypeImplementation(repositoryPropertyType);
    }
}

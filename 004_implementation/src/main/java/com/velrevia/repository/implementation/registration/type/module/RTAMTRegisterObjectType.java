/*
 * Adds one object type to the allObjectTypesOfThisModuleType map of a module type, keyed by the
 * object type's ID. dodo inserts the entry and undo removes it. Each step checks the key's
 * presence first, so the two must be called in that order on the same instance.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class RTAMTRegisterObjectType implements IRegistrationAction {

    private final RepositoryModuleType relatedModuleType;
    private final RepositoryObjectType objectType;

    public RTAMTRegisterObjectType(RepositoryModuleType relatedModuleType, RepositoryObjectType objectType) {
        Assert.checkArgumentBeeingNotNull(relatedModuleType);
        Assert.checkArgumentBeeingNotNull(objectType);
        this.relatedModuleType = relatedModuleType;
        this.objectType = objectType;
    }

    public void dodo() {
        final IRepositoryObjectTypeID objectTypeID = objectType.getRepositoryObjectTypeID();

        final IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> allObjectTypes = relatedModuleType.allObjectTypesOfThisModuleType;
        // A duplicate object type ID fails this check, and the entry already stored stays in
        // place.
        Assert.checkState(!allObjectTypes.containsKey(objectTypeID));
        allObjectTypes.put(objectTypeID, objectType);
    }

    public void undo() {
        final IRepositoryObjectTypeID objectTypeID = objectType.getRepositoryObjectTypeID();

        final IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> allObjectTypes = relatedModuleType.allObjectTypesOfThisModuleType;
        // Removal goes by ID only. Any object type stored under that ID is removed, not just this
        // instance.
        Assert.checkState(allObjectTypes.containsKey(objectTypeID));
        allObjectTypes.removeAsEntry(objectTypeID);
    }

}

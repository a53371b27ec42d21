/*
 * Records in a dependent module type that it directly needs another module type, by putting the
 * needed module type into the dependent one's directlyNeededModuleTypes map under the needed
 * type's ID. It mirrors RTAMTRegisterDependentModuleType, which stores the link on the other side.
 * dodo inserts the entry and undo deletes it.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;

public class RTAMTRegisterDirectlyNeededModuleType implements IRegistrationAction {

    private final RepositoryModuleType neededModuleType;
    private final RepositoryModuleType dependentModuleType;

    public RTAMTRegisterDirectlyNeededModuleType(RepositoryModuleType neededModuleType, RepositoryModuleType dependentModuleType) {
        Assert.checkArgumentBeeingNotNull(neededModuleType);
        Assert.checkArgumentBeeingNotNull(dependentModuleType);
        this.neededModuleType = neededModuleType;
        this.dependentModuleType = dependentModuleType;
    }

    public void dodo() {
        final IRepositoryModuleTypeID neededModuleTypeID = neededModuleType.getRepositoryModuleTypeID();

        final IMapRW_<IItemTypeID, RepositoryModuleType> neededModuleTypes = dependentModuleType.directlyNeededModuleTypes;
        // Fails before the put if this needed type is already listed, so an existing entry is
        // never overwritten.
        Assert.checkState(!neededModuleTypes.containsKey(neededModuleTypeID));
        neededModuleTypes.put(neededModuleTypeID, neededModuleType);
    }

    /**
     * Looks the ID up again instead of storing it, so the needed module type must report the same
     * ID here as it did in dodo.
     */
    public void undo() {
        final IRepositoryModuleTypeID neededModuleTypeID = neededModuleType.getRepositoryModuleTypeID();

        final IMapRW_<IItemTypeID, RepositoryModuleType> neededModuleTypes = dependentModuleType.directlyNeededModuleTypes;
        Assert.checkState(neededModuleTypes.containsKey(neededModuleTypeID));
        neededModuleTypes.removeAsEntry(neededModuleTypeID);
    }

}

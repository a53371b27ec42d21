/*
 * Records in a needed module type that another module type depends on it, by putting the dependent
 * module type into the needed one's dependentModuleTypes map under the dependent's ID. This is the
 * reverse direction of the entry that RTAMTRegisterDirectlyNeededModuleType writes into
 * directlyNeededModuleTypes. dodo adds the entry and undo removes it.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;

public class RTAMTRegisterDependentModuleType implements IRegistrationAction {

    private final RepositoryModuleType neededModuleType;
    private final RepositoryModuleType dependentModuleType;

    public RTAMTRegisterDependentModuleType(RepositoryModuleType neededModuleType, RepositoryModuleType dependentModuleType) {
        Assert.checkArgumentBeeingNotNull(neededModuleType);
        Assert.checkArgumentBeeingNotNull(dependentModuleType);
        this.neededModuleType = neededModuleType;
        this.dependentModuleType = dependentModuleType;
    }

    public void dodo() {
        // The map is keyed by IItemTypeID, and the module type ID is used as that key directly.
        final IRepositoryModuleTypeID dependentModuleTypeID = dependentModuleType.getRepositoryModuleTypeID();

        final IMapRW_<IItemTypeID, RepositoryModuleType> dependentModuleTypes = neededModuleType.dependentModuleTypes;
        // Rejects a second registration of the same dependent before touching the map.
        Assert.checkState(!dependentModuleTypes.containsKey(dependentModuleTypeID));
        dependentModuleTypes.put(dependentModuleTypeID, dependentModuleType);
    }

    public void undo() {
        final IRepositoryModuleTypeID dependentModuleTypeID = dependentModuleType.getRepositoryModuleTypeID();

        final IMapRW_<IItemTypeID, RepositoryModuleType> dependentModuleTypes = neededModuleType.dependentModuleTypes;
        // Requires the entry that dodo added, so calling undo first fails the check.
        Assert.checkState(dependentModuleTypes.containsKey(dependentModuleTypeID));
        dependentModuleTypes.removeAsEntry(dependentModuleTypeID);
    }

}

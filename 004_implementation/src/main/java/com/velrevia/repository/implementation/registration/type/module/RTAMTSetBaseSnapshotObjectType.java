/*
 * Sets a module type's baseSnapshotObjectType field to the given object type in dodo and resets it
 * to null in undo. The field holds one value, so dodo is valid only while it is null, and undo
 * only after something has set it.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAMTSetBaseSnapshotObjectType implements IRegistrationAction {

    private final RepositoryModuleType moduleType;
    private final RepositoryObjectType baseSnapshotType;

    public RTAMTSetBaseSnapshotObjectType(RepositoryModuleType moduleType, RepositoryObjectType baseSnapshotType) {
        Assert.checkArgumentBeeingNotNull(moduleType);
        Assert.checkArgumentBeeingNotNull(baseSnapshotType);
        this.moduleType = moduleType;
        this.baseSnapshotType = baseSnapshotType;
    }

    public void dodo() {
        // With a value already present, this check fails and the assignment below does not run.
        Assert.checkState(moduleType.baseSnapshotObjectType == null);
        moduleType.baseSnapshotObjectType = baseSnapshotType;
    }

    public void undo() {
        // Clears the field without checking that it still refers to the baseSnapshotType given to
        // this action.
        Assert.checkState(moduleType.baseSnapshotObjectType != null);
        moduleType.baseSnapshotObjectType = null;
    }

}

/*
 * Sets a module type's snapshotObjectType field, which dodo assigns and undo returns to null. This
 * is a different field from baseSnapshotObjectType, which RTAMTSetBaseSnapshotObjectType sets.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAMTSetSnapshotObjectType implements IRegistrationAction {

    private final RepositoryModuleType moduleType;
    private final RepositoryObjectType snapshotObjectType;

    public RTAMTSetSnapshotObjectType(RepositoryModuleType moduleType, RepositoryObjectType snapshotObjectType) {
        Assert.checkArgumentBeeingNotNull(moduleType);
        Assert.checkArgumentBeeingNotNull(snapshotObjectType);
        this.moduleType = moduleType;
        this.snapshotObjectType = snapshotObjectType;
    }

    public void dodo() {
        // Fails while any snapshot object type is present, so the value already there is never
        // replaced.
        Assert.checkState(moduleType.snapshotObjectType == null);
        moduleType.snapshotObjectType = snapshotObjectType;
    }

    public void undo() {
        // Nulls the field whatever object it holds, so it also clears a value set by some other
        // action.
        Assert.checkState(moduleType.snapshotObjectType != null);
        moduleType.snapshotObjectType = null;
    }

}

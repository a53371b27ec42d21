/*
 * Sets a module type's baseObjectType field, which dodo fills and undo clears back to null. The
 * field holds at most one value, and dodo may only fill it while it is empty.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAMTSetBaseObjectType implements IRegistrationAction {

    private final RepositoryModuleType moduleType;
    private final RepositoryObjectType baseObjectType;

    public RTAMTSetBaseObjectType(RepositoryModuleType moduleType, RepositoryObjectType baseObjectType) {
        Assert.checkArgumentBeeingNotNull(moduleType);
        Assert.checkArgumentBeeingNotNull(baseObjectType);
        this.moduleType = moduleType;
        this.baseObjectType = baseObjectType;
    }

    public void dodo() {
        // If another base object type is already set, the check fails and that value is kept.
        Assert.checkState(moduleType.baseObjectType == null);
        moduleType.baseObjectType = baseObjectType;
    }

    public void undo() {
        // Clears whatever object is set, without comparing it with this action's baseObjectType.
        Assert.checkState(moduleType.baseObjectType != null);
        moduleType.baseObjectType = null;
    }

}

/*
 * Sets a module type's rootObjectType field, which dodo fills and undo clears back to null. Only
 * one root object type can be held, and dodo needs the field to be empty.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAMTSetRootObjectType implements IRegistrationAction {

    private final RepositoryModuleType moduleType;
    private final RepositoryObjectType rootObjectType;

    public RTAMTSetRootObjectType(RepositoryModuleType moduleType, RepositoryObjectType rootObjectType) {
        Assert.checkArgumentBeeingNotNull(moduleType);
        Assert.checkArgumentBeeingNotNull(rootObjectType);
        this.moduleType = moduleType;
        this.rootObjectType = rootObjectType;
    }

    public void dodo() {
        // If a root object type is already set, the check fails and that root is kept.
        Assert.checkState(moduleType.rootObjectType == null);
        moduleType.rootObjectType = rootObjectType;
    }

    public void undo() {
        // Undo needs some root to be set but does not compare it with this action's
        // rootObjectType.
        Assert.checkState(moduleType.rootObjectType != null);
        moduleType.rootObjectType = null;
    }

}

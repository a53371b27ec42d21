/*
 * Sets a module type's baseWorkspaceObjectType field to the given object type in dodo and nulls it
 * in undo. The field is single-valued, and its null or non-null state decides which of the two
 * steps may run next.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAMTSetBaseWorkspaceObjectType implements IRegistrationAction {

    private final RepositoryModuleType moduleType;
    private final RepositoryObjectType baseWorkspaceType;

    public RTAMTSetBaseWorkspaceObjectType(RepositoryModuleType moduleType, RepositoryObjectType baseWorkspaceType) {
        Assert.checkArgumentBeeingNotNull(moduleType);
        Assert.checkArgumentBeeingNotNull(baseWorkspaceType);
        this.moduleType = moduleType;
        this.baseWorkspaceType = baseWorkspaceType;
    }

    public void dodo() {
        // An existing base workspace type makes this check fail, so a second dodo cannot replace
        // it.
        Assert.checkState(moduleType.baseWorkspaceObjectType == null);
        moduleType.baseWorkspaceObjectType = baseWorkspaceType;
    }

    public void undo() {
        // Any non-null value is cleared, including one set by a different action.
        Assert.checkState(moduleType.baseWorkspaceObjectType != null);
        moduleType.baseWorkspaceObjectType = null;
    }

}

/*
 * Sets a module type's workspaceObjectType field, which dodo assigns and undo resets to null. This
 * field is separate from baseWorkspaceObjectType. It holds only one value, so dodo and undo must
 * alternate, starting with dodo.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAMTSetWorkspaceObjectType implements IRegistrationAction {

    private final RepositoryModuleType moduleType;
    private final RepositoryObjectType workspaceObjectType;

    public RTAMTSetWorkspaceObjectType(RepositoryModuleType moduleType, RepositoryObjectType workspaceObjectType) {
        Assert.checkArgumentBeeingNotNull(moduleType);
        Assert.checkArgumentBeeingNotNull(workspaceObjectType);
        this.moduleType = moduleType;
        this.workspaceObjectType = workspaceObjectType;
    }

    public void dodo() {
        // Assignment is allowed only while the field is null, and a repeated dodo fails here
        // without changing anything.
        Assert.checkState(moduleType.workspaceObjectType == null);
        moduleType.workspaceObjectType = workspaceObjectType;
    }

    public void undo() {
        // The check requires only that some value is set, not that it equals this action's
        // workspaceObjectType.
        Assert.checkState(moduleType.workspaceObjectType != null);
        moduleType.workspaceObjectType = null;
    }

}

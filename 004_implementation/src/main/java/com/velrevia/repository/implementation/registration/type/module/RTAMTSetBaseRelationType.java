/*
 * Sets a module type's baseRelationType field, which dodo assigns and undo clears. The field is
 * single-valued, so dodo requires it to be null and undo requires it to be non-null, and the steps
 * must alternate, starting with dodo.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relation.BaseRepositoryRelationType;

public class RTAMTSetBaseRelationType implements IRegistrationAction {

    private final RepositoryModuleType moduleType;
    private final BaseRepositoryRelationType baseRelationType;

    public RTAMTSetBaseRelationType(RepositoryModuleType moduleType, BaseRepositoryRelationType baseRelationType) {
        Assert.checkArgumentBeeingNotNull(moduleType);
        Assert.checkArgumentBeeingNotNull(baseRelationType);
        this.moduleType = moduleType;
        this.baseRelationType = baseRelationType;
    }

    public void dodo() {
        // Refuses to overwrite, so a base relation type that is already set stays unchanged when
        // this check fails.
        Assert.checkState(moduleType.baseRelationType == null);
        moduleType.baseRelationType = baseRelationType;
    }

    public void undo() {
        // Resets to null whatever relation type is present, not only this one.
        Assert.checkState(moduleType.baseRelationType != null);
        moduleType.baseRelationType = null;
    }

}

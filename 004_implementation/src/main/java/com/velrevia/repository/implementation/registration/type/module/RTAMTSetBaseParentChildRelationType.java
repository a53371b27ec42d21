/*
 * Sets a module type's baseParentChildRelationType field, which dodo assigns and undo resets to
 * null. The field holds a single value, so the action can only be applied to a module type where
 * it is still unset.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relation.ParentChildRepositoryRelationType;

public class RTAMTSetBaseParentChildRelationType implements IRegistrationAction {

    private final RepositoryModuleType moduleType;
    private final ParentChildRepositoryRelationType baseParentChildRelationType;

    public RTAMTSetBaseParentChildRelationType(RepositoryModuleType moduleType, ParentChildRepositoryRelationType baseParentChildRelationType) {
        Assert.checkArgumentBeeingNotNull(moduleType);
        Assert.checkArgumentBeeingNotNull(baseParentChildRelationType);
        this.moduleType = moduleType;
        this.baseParentChildRelationType = baseParentChildRelationType;
    }

    public void dodo() {
        // Fails if a base parent-child relation type is already present, for example when dodo
        // runs twice on the same instance.
        Assert.checkState( moduleType.baseParentChildRelationType == null );
        moduleType.baseParentChildRelationType = baseParentChildRelationType;
    }

    public void undo() {
        // Any non-null value is accepted and cleared, not only the one this action stored.
        Assert.checkState(moduleType.baseParentChildRelationType != null);
        moduleType.baseParentChildRelationType = null;
    }

}

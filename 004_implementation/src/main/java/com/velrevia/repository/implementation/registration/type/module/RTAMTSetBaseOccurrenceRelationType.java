/*
 * Sets a module type's baseOccurenceRelationType field, which dodo assigns and undo resets to
 * null. The field can hold only one value at a time, so a second dodo from any action fails while
 * it is set.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;

public class RTAMTSetBaseOccurrenceRelationType implements IRegistrationAction {

    private final RepositoryModuleType moduleType;
    private final OccurrenceRepositoryRelationType baseOccurenceRelationType;

    public RTAMTSetBaseOccurrenceRelationType(RepositoryModuleType moduleType, OccurrenceRepositoryRelationType baseOccurenceRelationType) {
        Assert.checkArgumentBeeingNotNull(moduleType);
        Assert.checkArgumentBeeingNotNull(baseOccurenceRelationType);
        this.moduleType = moduleType;
        this.baseOccurenceRelationType = baseOccurenceRelationType;
    }

    public void dodo() {
        // Null means the field is unset, and only then may a value be assigned. This stops an
        // existing base relation type from being silently replaced.
        Assert.checkState(moduleType.baseOccurenceRelationType == null);
        moduleType.baseOccurenceRelationType = baseOccurenceRelationType;
    }

    public void undo() {
        // Nulls the field without checking that it still holds the value this action assigned.
        Assert.checkState(moduleType.baseOccurenceRelationType != null);
        moduleType.baseOccurenceRelationType = null;
    }

}

/*
 * Adds one occurrence relation type to the allOccurenceRelationTypesOfThisModuleType map of a
 * module type, keyed by its ID. This map is separate from concreteOccurenceRelationTypes, which
 * RTAMTRegisterConcreteOccurrenceRelationType fills. dodo inserts the entry and undo deletes it,
 * and each checks the map's current state first.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

public class RTAMTRegisterOccurrenceRelationType implements IRegistrationAction {

    private final RepositoryModuleType relatedModuleType;
    private final OccurrenceRepositoryRelationType relationType;

    public RTAMTRegisterOccurrenceRelationType(RepositoryModuleType relatedModuleType, OccurrenceRepositoryRelationType relationType) {
        Assert.checkArgumentBeeingNotNull(relatedModuleType);
        Assert.checkArgumentBeeingNotNull(relationType);
        this.relatedModuleType = relatedModuleType;
        this.relationType = relationType;
    }

    public void dodo() {
        final IRepositoryRelationTypeID relationTypeID = relationType.getRepositoryRelationTypeID();

        final IMapRW_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType> allRelationTypes = relatedModuleType.allOccurenceRelationTypesOfThisModuleType;
        // Checking before the put means a clash with an already registered ID leaves the map
        // unchanged.
        Assert.checkState(!allRelationTypes.containsKey(relationTypeID));
        allRelationTypes.put(relationTypeID, relationType);
    }

    public void undo() {
        final IRepositoryRelationTypeID relationTypeID = relationType.getRepositoryRelationTypeID();

        final IMapRW_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType> allRelationTypes = relatedModuleType.allOccurenceRelationTypesOfThisModuleType;
        // The key must still be present, so undoing twice, or without a prior dodo, fails here.
        Assert.checkState(allRelationTypes.containsKey(relationTypeID));
        allRelationTypes.removeAsEntry(relationTypeID);
    }

}

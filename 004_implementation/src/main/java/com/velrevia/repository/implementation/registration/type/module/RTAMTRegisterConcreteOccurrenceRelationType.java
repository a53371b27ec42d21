/*
 * Records one occurrence relation type as concrete in a module type by adding it to the module
 * type's concreteOccurenceRelationTypes map, keyed by the relation type's own ID. dodo adds the
 * entry and undo takes it out again, so undo is meant to run only after a successful dodo on the
 * same instance. The map belongs to the module type object, so the change is seen by everything
 * else that reads or writes that map.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

public class RTAMTRegisterConcreteOccurrenceRelationType implements IRegistrationAction {

    private final RepositoryModuleType moduleType;
    private final OccurrenceRepositoryRelationType concreteRelationType;

    public RTAMTRegisterConcreteOccurrenceRelationType(RepositoryModuleType moduleType, OccurrenceRepositoryRelationType concreteChildRelationType) {
        Assert.checkArgumentBeeingNotNull(moduleType);
        Assert.checkArgumentBeeingNotNull(concreteChildRelationType);
        this.moduleType = moduleType;
        this.concreteRelationType = concreteChildRelationType;
    }

    /**
     * The state check runs before the put, so a duplicate ID fails without replacing the entry
     * already stored under it.
     */
    public void dodo() {
        final IRepositoryRelationTypeID concreteRelationTypeID = concreteRelationType.getRepositoryRelationTypeID();

        final IMapRW_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType> concreteRelationTypes = moduleType.concreteOccurenceRelationTypes;
        Assert.checkState(!concreteRelationTypes.containsKey(concreteRelationTypeID));
        concreteRelationTypes.put(concreteRelationTypeID, concreteRelationType);
    }

    /**
     * Removes by ID alone, whatever value is stored there. It relies on
     * getRepositoryRelationTypeID returning the same ID as when dodo ran; otherwise the check
     * fails.
     */
    public void undo() {
        final IRepositoryRelationTypeID concreteRelationTypeID = concreteRelationType.getRepositoryRelationTypeID();

        final IMapRW_<IRepositoryRelationTypeID, OccurrenceRepositoryRelationType> concreteRelationTypes = moduleType.concreteOccurenceRelationTypes;
        Assert.checkState(concreteRelationTypes.containsKey(concreteRelationTypeID));
        concreteRelationTypes.removeAsEntry(concreteRelationTypeID);
    }

}

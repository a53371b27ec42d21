/*
 * Adds one cross-link relation type to the allCrossLinkRelationTypesOfThisModuleType map of a
 * module type, keyed by the relation type's ID. dodo performs the insertion and undo reverses it.
 * Both work on the map held by the module type, and each first checks the key's presence, so the
 * steps must alternate, starting with dodo.
 */
package com.velrevia.repository.implementation.registration.type.module;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relation.CrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;

public class RTAMTRegisterCrossLinkRelationType implements IRegistrationAction {

    private final RepositoryModuleType relatedModuleType;
    private final CrossLinkRepositoryRelationType relationType;

    public RTAMTRegisterCrossLinkRelationType(RepositoryModuleType relatedModuleType, CrossLinkRepositoryRelationType relationType) {
        Assert.checkArgumentBeeingNotNull(relatedModuleType);
        Assert.checkArgumentBeeingNotNull(relationType);
        this.relatedModuleType = relatedModuleType;
        this.relationType = relationType;
    }

    /**
     * If the ID is already a key, for example because dodo ran twice, the check fails and the map
     * is left unchanged.
     */
    public void dodo() {
        final IRepositoryRelationTypeID relationTypeID = relationType.getRepositoryRelationTypeID();

        final IMapRW_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType> allRelationTypes = relatedModuleType.allCrossLinkRelationTypesOfThisModuleType;
        Assert.checkState(!allRelationTypes.containsKey(relationTypeID));
        allRelationTypes.put(relationTypeID, relationType);
    }

    /**
     * Only the key is checked, not the stored value, so an entry put under the same ID by another
     * action would also be removed.
     */
    public void undo() {
        final IRepositoryRelationTypeID relationTypeID = relationType.getRepositoryRelationTypeID();

        final IMapRW_<IRepositoryRelationTypeID, CrossLinkRepositoryRelationType> allRelationTypes = relatedModuleType.allCrossLinkRelationTypesOfThisModuleType;
        Assert.checkState(allRelationTypes.containsKey(relationTypeID));
        allRelationTypes.removeAsEntry(relationTypeID);
    }

}

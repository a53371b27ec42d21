/*
 * Read access to one context object of an import job: its object sample and the cross-link and
 * occurring relation contribution types it takes part in. All of its methods are getters.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

import java.util.Collection;

public interface IContextObjectRO extends IObjectRO {

    public abstract IRepositoryObjectSample getObjectSample();

    public abstract Collection<? extends ICrossLinkRelationContributionTypeForContextObjectRO> getCrossLinkRelationContributionTypes();

    /**
     * The return type is narrowed from the IObjectRO lookup, so the contribution found by relation
     * type and role gives an IContextObjectRO back as its related object.
     */
    public abstract ICrossLinkRelationContributionTypeForContextObjectRO getCrossLinkRelationContributionType(
        IRepositoryRelationTypeID relationType, IRepositoryRelationContributionRoleID relationRole);

    /**
     * Occurring contributions are keyed by the pair of related object type and property type, not
     * by role.
     */
    public abstract IOccurringRelationContributionTypeForContextObjectRO getOccurringRelationContributionType(
        IRepositoryObjectTypeID relatedObjectType, IRepositoryPropertyTypeID propertyType);

    public abstract Collection<? extends IOccurringRelationContributionTypeForContextObjectRO> getOccurringRelationContributionTypes();

}

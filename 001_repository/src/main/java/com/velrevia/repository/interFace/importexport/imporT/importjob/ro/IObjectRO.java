/*
 * Common base for imported and context objects: their object type, the matching repository object,
 * and their cross-link and occurring relation contribution types. Cross-link contributions are
 * looked up by relation type and role, and occurring ones by related object type and property
 * type. Sub-interfaces narrow these return types.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

import java.util.Collection;

public interface IObjectRO {

    public abstract IObjectTypeRO getObjectType();

    /**
     * Reference to the existing repository object that this object matches.
     */
    public abstract IRepositoryObjectReference getMatchingObject();

    public abstract ICrossLinkRelationContributionTypeRO getCrossLinkRelationContributionType(IRepositoryRelationTypeID relationType,
        IRepositoryRelationContributionRoleID relationRole);

    public abstract Collection<? extends ICrossLinkRelationContributionTypeRO> getCrossLinkRelationContributionTypes();

    public abstract IOccurringRelationContributionTypeRO getOccurringRelationContributionType(IRepositoryObjectTypeID relatedObjectType,
        IRepositoryPropertyTypeID propertyType);

    public abstract Collection<? extends IOccurringRelationContributionTypeRO> getOccurringRelationContributionTypes();

}

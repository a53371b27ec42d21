/*
 * Describes the table type that stores one relation type.
 */
package com.velrevia.repository.interFace.registration.type.table;

import com.velrevia.repository.interFace.registration.data.table.IRepositoryTableType;
import com.velrevia.repository.interFace.registration.type.relation.IAbstractRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IAbstractRepositoryRelationContributionType;

public interface IRepositoryRelationTableType extends IRepositoryTableType {
    IAbstractRepositoryRelationType getRelationType();

    /**
     * Each relation contribution passed in gets its own object reference column set, so the table
     * can reference one object per contribution.
     */
    IRepositoryObjectReferenceType getObjectReferenceType(IAbstractRepositoryRelationContributionType contribution);

}

/*
 * Occurring relation contribution that pairs the registered occurring contribution type with the
 * occurrence relations the job carries for it.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurringRepositoryRelationContributionType;

import java.util.Collection;

public interface IOccurringRelationContributionTypeRO extends IRelationContributionTypeRO {

    public abstract IOccurringRepositoryRelationContributionType getOccurringRelationContributionType();

    public abstract Collection<? extends IOccurrenceRelationRO> getImportedRelations();

}

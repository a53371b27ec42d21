/*
 * Defines the contribution type for the occurring role of an occurrence relation. It is an
 * object-related contribution whose role is fixed to ROLE_OCCURING from the base occurrence
 * declaration, so callers supply only the type manager, the cardinality and the concreteness flag,
 * and the object-related superclass handles the rest.
 */
package com.velrevia.repository.implementation.registration.type.relationcontribution;

import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurringRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseOccurrenceRepositoryRelationTypeDeclaration;

public class OccuringRepositoryRelationContributionType extends
        AbstractObjectRelatedRepositoryRelationContributionType<OccurrenceRepositoryRelationType> implements
        IOccurringRepositoryRelationContributionType {

    /**
     * The cardinality and isConcrete are forwarded unchanged; the occurrence-side contribution in
     * this package takes no concreteness flag, but this side does.
     */
    public OccuringRepositoryRelationContributionType(final RepositoryTypeManager repositoryTypeManager,
            final RepositoryRelationContributionTypeCardinality cardinality,
            final boolean isConcrete) {
        super(
                repositoryTypeManager,
                BaseOccurrenceRepositoryRelationTypeDeclaration.RelationContributionTypes.ROLE_OCCURING,
                cardinality,
                isConcrete);
    }
}

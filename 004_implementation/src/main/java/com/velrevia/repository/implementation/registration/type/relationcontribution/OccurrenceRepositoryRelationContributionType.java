/*
 * Defines the contribution type for the occurrence role of an occurrence relation. It is built on
 * the property-related superclass, so its counterpart is a property type rather than an object
 * type. It pairs with the occurring-side contribution, and both are typed by
 * OccurrenceRepositoryRelationType.
 */
package com.velrevia.repository.implementation.registration.type.relationcontribution;

import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurrenceRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseOccurrenceRepositoryRelationTypeDeclaration;

public class OccurrenceRepositoryRelationContributionType extends
		AbstractPropertyRelatedRepositoryRelationContributionType<OccurrenceRepositoryRelationType> implements
		IOccurrenceRepositoryRelationContributionType {

	public OccurrenceRepositoryRelationContributionType(final RepositoryTypeManager repositoryTypeManager,
			final RepositoryRelationContributionTypeCardinality cardinality) {
		// The role is fixed to ROLE_OCCURENCE, and only the manager and the cardinality reach the
		// superclass; there is no concreteness argument.
		super(repositoryTypeManager, BaseOccurrenceRepositoryRelationTypeDeclaration.RelationContributionTypes.ROLE_OCCURENCE, cardinality);
	}
}

/*
 * Registration hook for an abstract contribution of the occurrence variant to an occurrence
 * relation type on an object type. It relies entirely on the generic
 * RTAHookRelationContributionType constructor.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.OccurrenceRepositoryRelationContributionType;

public class RTAHookAbstractOccurrenceRelationContributionType extends RTAHookRelationContributionType<OccurrenceRepositoryRelationType, AbstractRepositoryRelationContributionType<OccurrenceRepositoryRelationType>> {

	/**
	 * Accepts only an OccurrenceRepositoryRelationContributionType. The type parameters match
	 * those of the occurring-contribution hook, so the argument class alone distinguishes the two.
	 * No extra registration actions are added beyond the superclass's.
	 */
	public RTAHookAbstractOccurrenceRelationContributionType(
			final RepositoryObjectType relatedObjectType, 
			final OccurrenceRepositoryRelationType relatedRelationType,
			final OccurrenceRepositoryRelationContributionType abstractRelationContributionType) {
		super(relatedObjectType, relatedRelationType, abstractRelationContributionType);
		
		Assert.checkArgumentBeeingNotNull(relatedObjectType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(abstractRelationContributionType);
	}
	
	
}

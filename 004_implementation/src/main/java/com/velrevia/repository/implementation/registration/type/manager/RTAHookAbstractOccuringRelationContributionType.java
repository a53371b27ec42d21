/*
 * Registration hook for an abstract occurring-side contribution to an occurrence relation type on
 * an object type. The generic RTAHookRelationContributionType constructor does all the work. This
 * class fixes the type parameters and narrows the contribution argument.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.OccuringRepositoryRelationContributionType;

public class RTAHookAbstractOccuringRelationContributionType extends RTAHookRelationContributionType<OccurrenceRepositoryRelationType, AbstractRepositoryRelationContributionType<OccurrenceRepositoryRelationType>> {

	/**
	 * Takes an OccuringRepositoryRelationContributionType. It shares its type parameters with
	 * RTAHookAbstractOccurrenceRelationContributionType, so the two differ only in the
	 * contribution class they accept. No actions of its own are queued.
	 */
	public RTAHookAbstractOccuringRelationContributionType(RepositoryObjectType relatedObjectType,
			OccurrenceRepositoryRelationType relatedRelationType, OccuringRepositoryRelationContributionType abstractRelationContributionType) {
		super(relatedObjectType, relatedRelationType, abstractRelationContributionType);
		
		Assert.checkArgumentBeeingNotNull(relatedObjectType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(abstractRelationContributionType);
	}
	
	
}

/*
 * Registration hook for an abstract parent-side contribution to a parent-child relation type on an
 * object type. All registration work is left to the generic RTAHookRelationContributionType
 * constructor.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.ParentChildRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.ParentRepositoryRelationContributionType;

public class RTAHookAbstractParentRelationContributionType extends RTAHookRelationContributionType<ParentChildRepositoryRelationType, AbstractRepositoryRelationContributionType<ParentChildRepositoryRelationType>> {

	/**
	 * Mirrors the child-contribution hook with the same type parameters, but accepts only a
	 * ParentRepositoryRelationContributionType. No actions of its own are queued.
	 */
	public RTAHookAbstractParentRelationContributionType(
			final RepositoryObjectType relatedObjectType, 
			final ParentChildRepositoryRelationType relatedRelationType,
			final ParentRepositoryRelationContributionType abstractRelationContributionType) {
		super(relatedObjectType, relatedRelationType, abstractRelationContributionType);
		
		Assert.checkArgumentBeeingNotNull(relatedObjectType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(abstractRelationContributionType);
	}
	
	
}

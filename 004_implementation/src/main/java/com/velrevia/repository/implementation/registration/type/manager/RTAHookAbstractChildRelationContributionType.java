/*
 * Registration hook for an abstract child-side contribution to a parent-child relation type on an
 * object type. The generic RTAHookRelationContributionType constructor does all the work. This
 * class only fixes the type parameters and narrows the contribution argument to the child variant.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.ParentChildRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.ChildRepositoryRelationContributionType;

public class RTAHookAbstractChildRelationContributionType extends RTAHookRelationContributionType<ParentChildRepositoryRelationType, AbstractRepositoryRelationContributionType<ParentChildRepositoryRelationType>>{

	/**
	 * Accepts only a ChildRepositoryRelationContributionType, which the superclass receives
	 * through its AbstractRepositoryRelationContributionType parameter over parent-child
	 * relations. This class queues no actions of its own.
	 */
	public RTAHookAbstractChildRelationContributionType(
			final RepositoryObjectType relatedObjectType, 
			final ParentChildRepositoryRelationType relatedRelationType,
			final ChildRepositoryRelationContributionType abstractRelationContributionType) {
		super(relatedObjectType, relatedRelationType, abstractRelationContributionType);
		
		Assert.checkArgumentBeeingNotNull(relatedObjectType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(abstractRelationContributionType);
	}
	
	
}

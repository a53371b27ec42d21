/*
 * Registration hook for an abstract contribution to a cross-link relation type on an object type.
 * All registration work is left to the generic RTAHookRelationContributionType constructor.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.CrossLinkRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.CrossLinkRepositoryRelationContributionType;

/**
 * Unlike the parent-child and occurrence hooks, the second type parameter here is the concrete
 * CrossLinkRepositoryRelationContributionType rather than
 * AbstractRepositoryRelationContributionType.
 */
public class RTAHookAbstractCrossLinkRelationContributionType extends RTAHookRelationContributionType<CrossLinkRepositoryRelationType, CrossLinkRepositoryRelationContributionType> {

	/**
	 * Each argument must be non-null. This constructor adds no registration actions beyond those
	 * of the superclass.
	 */
	public RTAHookAbstractCrossLinkRelationContributionType(
			final RepositoryObjectType relatedObjectType, 
			final CrossLinkRepositoryRelationType relatedRelationType,
			final CrossLinkRepositoryRelationContributionType abstractRelationContributionType) {
		super(relatedObjectType, relatedRelationType, abstractRelationContributionType);
		
		Assert.checkArgumentBeeingNotNull(relatedObjectType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(abstractRelationContributionType);
	}
	
	
}

/*
 * Builds the hook for a derived parent-child relation type, reusing everything from
 * RTAHookDerivedRelationType.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relation.ParentChildRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;

public class RTAHookParentChildRelationType extends RTAHookDerivedRelationType<ParentChildRepositoryRelationType, AbstractRepositoryRelationContributionType<ParentChildRepositoryRelationType>> {

	/**
	 * The parameter named occurenceRelationType holds the derived parent-child relation type.
	 * Unlike RTAHookOccurrenceRelationType, this hook adds no manager or module registration of
	 * its own; its actions are only the item and inheritance actions of its superclasses.
	 */
	public RTAHookParentChildRelationType(RepositoryModuleType relatedModuleType, ParentChildRepositoryRelationType superRelationType, final ParentChildRepositoryRelationType occurenceRelationType) {
		super(relatedModuleType, superRelationType, occurenceRelationType);

		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superRelationType);
		Assert.checkArgumentBeeingNotNull(occurenceRelationType);
	}

}

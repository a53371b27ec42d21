/*
 * Hook for a cross-link relation type, derived from a super relation type. After the superclass
 * constructor runs, it adds two registrations for the same cross-link type. The first goes to the
 * type manager obtained from the module type, and the second to the module type itself.
 * RTAHookConcreteCrossLinkRelationType extends this class, so these two actions also precede the
 * concrete registration that class adds.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTRegisterCrossLinkRelationType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relation.CrossLinkRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.CrossLinkRepositoryRelationContributionType;

public class RTAHookCrossLinkRelationType extends RTAHookDerivedRelationType<CrossLinkRepositoryRelationType, CrossLinkRepositoryRelationContributionType> {

	public RTAHookCrossLinkRelationType(RepositoryModuleType relatedModuleType, AbstractRepositoryRelationType superRelationType,
			CrossLinkRepositoryRelationType crossLinkRelationType) {
		super(relatedModuleType, superRelationType, crossLinkRelationType);
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superRelationType);
		Assert.checkArgumentBeeingNotNull(crossLinkRelationType);
		
		// The type manager comes from relatedModuleType, so this action is added first, and the
		// module-level action below follows it in that order.
		addRegistrationAction(
				new RTATMRegisterCrossLinkRelationType(relatedModuleType.getRepositoryTypeManagerImplementation(), crossLinkRelationType)
				);
		// The super relation type is not used by either action; it reaches only the superclass
		// constructor.
		addRegistrationAction(
				new RTAMTRegisterCrossLinkRelationType(relatedModuleType, crossLinkRelationType)
				);
	}

}

/*
 * Hook for a concrete cross-link relation type. Because it extends RTAHookCrossLinkRelationType,
 * the superclass constructor first adds that class's type-manager and module cross-link
 * registrations. This constructor then adds RTAMTRegisterConcreteCrossLinkRelationType.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTRegisterConcreteCrossLinkRelationType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relation.CrossLinkRepositoryRelationType;

public class RTAHookConcreteCrossLinkRelationType extends RTAHookCrossLinkRelationType {

	public RTAHookConcreteCrossLinkRelationType(RepositoryModuleType relatedModuleType, AbstractRepositoryRelationType superRelationType,
			CrossLinkRepositoryRelationType concreteChildRelationType) {
		super(relatedModuleType, superRelationType, concreteChildRelationType);
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superRelationType);
		Assert.checkArgumentBeeingNotNull(concreteChildRelationType);

		// Counting only the actions shown in these hooks, this gives three for the same relation
		// type, in order: RTATMRegisterCrossLinkRelationType, RTAMTRegisterCrossLinkRelationType,
		// then this concrete one.
		addRegistrationAction(
				new RTAMTRegisterConcreteCrossLinkRelationType(relatedModuleType,concreteChildRelationType)
		);
	}
}

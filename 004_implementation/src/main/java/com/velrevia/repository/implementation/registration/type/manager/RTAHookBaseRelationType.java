/*
 * Hook that, when built for a module type and a base relation type, adds a single registration
 * action of type RTAMTSetBaseRelationType, which records that relation type as the base relation
 * type of the module.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTSetBaseRelationType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relation.BaseRepositoryRelationType;

public class RTAHookBaseRelationType extends RTAHookRelationType {

	public RTAHookBaseRelationType(RepositoryModuleType relatedModuleType, BaseRepositoryRelationType baseRelationType)  {
		super(relatedModuleType, baseRelationType);
		// These checks run only after the superclass constructor has already received both
		// arguments.
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(baseRelationType);

		addRegistrationAction(
				new RTAMTSetBaseRelationType(relatedModuleType, baseRelationType)
		);
	}
}

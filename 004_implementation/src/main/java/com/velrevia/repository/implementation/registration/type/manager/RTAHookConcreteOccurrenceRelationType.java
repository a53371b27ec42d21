/*
 * Hook for a concrete occurrence relation type. The superclass constructor receives the module
 * type, the super relation type and the concrete type. This class then adds one
 * RTAMTRegisterConcreteOccurrenceRelationType action for the module type and the concrete type.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTRegisterConcreteOccurrenceRelationType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;

public class RTAHookConcreteOccurrenceRelationType extends RTAHookOccurrenceRelationType {

	public RTAHookConcreteOccurrenceRelationType(RepositoryModuleType relatedModuleType, OccurrenceRepositoryRelationType superRelationType,
			OccurrenceRepositoryRelationType concreteChildRelationType) {
		super(relatedModuleType, superRelationType, concreteChildRelationType);
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superRelationType);
		Assert.checkArgumentBeeingNotNull(concreteChildRelationType);

		// Only the concrete relation type reaches this module action; the super relation type is
		// used only by the superclass constructor.
		addRegistrationAction(
				new RTAMTRegisterConcreteOccurrenceRelationType(relatedModuleType,concreteChildRelationType)
				);
	}
}

/*
 * Hook for a concrete object type. The superclass constructor gets the module type, the super type
 * and the concrete type. This class then adds one RTAMTRegisterConcreteObjectType action, which
 * registers the concrete type with the module type.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTRegisterConcreteObjectType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAHookConcreteObjectType extends RTAHookDerivedObjectType {
	
	public RTAHookConcreteObjectType(
			final RepositoryModuleType relatedModuleType,
			final RepositoryObjectType superObjectType,
			final RepositoryObjectType concreteObjectType
	) {
		super(relatedModuleType, superObjectType, concreteObjectType);
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superObjectType);
		Assert.checkArgumentBeeingNotNull(concreteObjectType);
		
		// Only the concrete object type is passed to the module action; the super object type is
		// used only by the superclass constructor.
		addRegistrationAction(
				new RTAMTRegisterConcreteObjectType(relatedModuleType, concreteObjectType)
				);
	}
}

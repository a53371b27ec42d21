/*
 * Hook for a concrete child object type. The superclass constructor receives the module type, the
 * super type and the child type. This class then adds one RTAMTRegisterConcreteChildObjectType
 * action for the module type and the child type.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTRegisterConcreteChildObjectType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAHookConcreteChildObjectType extends RTAHookDerivedObjectType {

	public RTAHookConcreteChildObjectType(RepositoryModuleType relatedModuleType, RepositoryObjectType superObjectType, RepositoryObjectType concreteChildObjectType) {
		super(relatedModuleType, superObjectType, concreteChildObjectType);
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superObjectType);
		Assert.checkArgumentBeeingNotNull(concreteChildObjectType);

		// Only the concrete child type reaches this module action; the super object type goes only
		// to the superclass constructor.
		addRegistrationAction(
				new RTAMTRegisterConcreteChildObjectType(relatedModuleType, concreteChildObjectType)
		);
	}
}

/*
 * Registration hook for the base object type of a module. It runs the RTAHookObjectType setup and
 * then adds an action that records the given type as the module's base object type.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTSetBaseObjectType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAHookBaseObjectType extends RTAHookObjectType{

	public RTAHookBaseObjectType(final RepositoryModuleType relatedModuleType, final RepositoryObjectType baseObjectType) {
		super(relatedModuleType, baseObjectType);
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(baseObjectType);
		
		// Queued after the actions of the superclass constructor.
		this.addRegistrationAction(new RTAMTSetBaseObjectType(relatedModuleType, baseObjectType));
	}

}

/*
 * Hook that, when built, adds a single RTAMTSetBaseWorkspaceObjectType registration action. The
 * action records the given object type as the base workspace object type of the given module type.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTSetBaseWorkspaceObjectType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAHookBaseWorkspaceObjectType extends RTAHookObjectType {

	public RTAHookBaseWorkspaceObjectType(RepositoryModuleType relatedModuleType, RepositoryObjectType baseWorkspaceType)  {
		super(relatedModuleType, baseWorkspaceType);
		// Both arguments were already handed to the superclass constructor before these checks
		// run.
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(baseWorkspaceType);

		addRegistrationAction(
				new RTAMTSetBaseWorkspaceObjectType(relatedModuleType, baseWorkspaceType)
		);
	}
}

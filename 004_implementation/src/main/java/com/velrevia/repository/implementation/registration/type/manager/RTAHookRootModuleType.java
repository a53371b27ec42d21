/*
 * Builds the hook for the root module type: it registers the module like any other module type,
 * then sets it as the root module type in the type manager.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;

public class RTAHookRootModuleType extends RTAHookModuleType {

	public RTAHookRootModuleType(RepositoryModuleType rootModuleType) {
		super(rootModuleType);

		Assert.checkArgumentBeeingNotNull(rootModuleType);

		// This action follows the module registration added by RTAHookModuleType.
		addRegistrationAction(new RTATMSetRootModuleType(rootModuleType.getRepositoryTypeManagerImplementation(), rootModuleType));
	}
}

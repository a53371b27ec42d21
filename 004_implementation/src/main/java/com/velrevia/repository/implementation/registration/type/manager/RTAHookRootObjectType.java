/*
 * Builds the hook for the root object type of the root module, adding a root setting on the module
 * after the actions of RTAHookConcreteObjectType.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTSetRootObjectType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAHookRootObjectType extends RTAHookConcreteObjectType {

	public RTAHookRootObjectType(RepositoryModuleType relatedModuleType, RepositoryObjectType superObjectType, RepositoryObjectType rootObjectType) {
		super(relatedModuleType, superObjectType, rootObjectType);
		
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superObjectType);
		Assert.checkArgumentBeeingNotNull(rootObjectType);
		
		// The check reads the type manager when the hook is built, so at that point the manager's
		// root module type must be this exact module instance, compared by identity. Otherwise the
		// state check fails.
		Assert.checkState(relatedModuleType.getRepositoryTypeManagerImplementation().getRootModuleType() == relatedModuleType);

		// The module records rootObjectType as its root object type.
		addRegistrationAction(new RTAMTSetRootObjectType(relatedModuleType, rootObjectType));
	}

}

/*
 * Base hook for object types. After the item-level actions from RTAHookItemType, it registers the
 * object type in its module type and then in the module's type manager.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTRegisterObjectType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public abstract class RTAHookObjectType extends RTAHookItemType {


	public RTAHookObjectType(RepositoryModuleType relatedModuleType, RepositoryObjectType objectType) {
		super(relatedModuleType, objectType);

		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(objectType);

		// The module and the manager each get their own registration action for the same object
		// type, module first.
		addRegistrationAction(new RTAMTRegisterObjectType(relatedModuleType, objectType));
		addRegistrationAction(new RTATMRegisterObjectType(relatedModuleType.getRepositoryTypeManagerImplementation(), objectType));
	}
}

/*
 * Base hook for item types: it binds an item type to its module type and registers it with that
 * module's type manager. Object and relation hooks extend it and add their actions after these
 * two.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.item.RTAITSetRelatedModuleType;
import com.velrevia.repository.implementation.registration.type.item.RepositoryItemType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;

public abstract class RTAHookItemType extends RTAHookType {


	public RTAHookItemType(RepositoryModuleType relatedModuleType, RepositoryItemType itemType) {

		// The type manager is taken from the related module type, so the item is registered in the
		// same manager as its module.
		super(relatedModuleType.getRepositoryTypeManagerImplementation());

		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(itemType);

		// In the action list, setting the module comes before registering the item with the
		// manager.
		addRegistrationAction(new RTAITSetRelatedModuleType(relatedModuleType, itemType));
		addRegistrationAction(new RTATMRegisterItemType(getTypeManager(), itemType));
	}

}

/*
 * Base hook for relation types. It adds no actions beyond the item-level ones of RTAHookItemType
 * and serves as the parent of the derived relation hooks.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractRepositoryRelationType;

public abstract class RTAHookRelationType extends RTAHookItemType {

	public RTAHookRelationType(RepositoryModuleType relatedModuleType, AbstractRepositoryRelationType relationType) {
		super(relatedModuleType, relationType);

		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(relationType);
	}

}

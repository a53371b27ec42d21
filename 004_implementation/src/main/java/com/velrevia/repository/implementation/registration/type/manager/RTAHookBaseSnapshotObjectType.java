/*
 * Hook that, when built, adds a single RTAMTSetBaseSnapshotObjectType registration action for the
 * given module type and object type. The object type reaches the action through the parameter
 * named baseTransactionType.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTSetBaseSnapshotObjectType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAHookBaseSnapshotObjectType extends RTAHookObjectType {

	public RTAHookBaseSnapshotObjectType(RepositoryModuleType relatedModuleType, RepositoryObjectType baseTransactionType)  {
		super(relatedModuleType, baseTransactionType);
		// Both arguments were already handed to the superclass constructor before these checks
		// run.
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(baseTransactionType);

		addRegistrationAction(
				new RTAMTSetBaseSnapshotObjectType(relatedModuleType, baseTransactionType)
		);
	}
}

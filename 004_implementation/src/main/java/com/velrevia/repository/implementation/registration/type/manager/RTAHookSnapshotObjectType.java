/*
 * Builds a composite registration action that registers a snapshot object type on the repository's
 * root module type. The constructor first lets the derived-object-type superclass queue its own
 * actions. It then checks every argument and requires the module to be its type manager's root
 * module. Finally it appends one action that sets the snapshot object type on that module.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTSetSnapshotObjectType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAHookSnapshotObjectType extends RTAHookDerivedObjectType{

	public RTAHookSnapshotObjectType(RepositoryModuleType relatedModuleType, RepositoryObjectType superObjectType, RepositoryObjectType transactionObjectType){
		super(relatedModuleType, superObjectType, transactionObjectType);
		
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superObjectType);
		Assert.checkArgumentBeeingNotNull(transactionObjectType);
		
		// Only the root module type is accepted, compared by identity; any other module of the
		// same manager fails this check before the action is queued.
		Assert.checkState(relatedModuleType.getRepositoryTypeManagerImplementation().getRootModuleType() == relatedModuleType);
		
		// Appended after the superclass constructor's actions, so dodo runs it last and undo
		// reverses it first.
		addRegistrationAction(new RTAMTSetSnapshotObjectType(relatedModuleType, transactionObjectType));
	}

}

/*
 * Builds a composite registration action that registers a workspace object type on the
 * repository's root module type. The derived-object-type superclass queues its own actions first.
 * The constructor then checks every argument and requires the module to be its manager's root
 * module. Last, it appends the action that sets the workspace object type on that module.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTSetWorkspaceObjectType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAHookWorkspaceObjectType extends RTAHookDerivedObjectType{

	public RTAHookWorkspaceObjectType(RepositoryModuleType relatedModuleType, RepositoryObjectType superObjectType, RepositoryObjectType workspaceObjectType){
		super(relatedModuleType, superObjectType, workspaceObjectType);
		
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superObjectType);
		Assert.checkArgumentBeeingNotNull(workspaceObjectType);
		
		// Identity comparison: only the manager's current root module type passes, so this hook
		// can't target a non-root module.
		Assert.checkState(relatedModuleType.getRepositoryTypeManagerImplementation().getRootModuleType() == relatedModuleType);
		
		// Queued after the superclass's actions, so dodo applies it last and undo reverses it
		// first.
		addRegistrationAction(new RTAMTSetWorkspaceObjectType(relatedModuleType, workspaceObjectType));
	}

}

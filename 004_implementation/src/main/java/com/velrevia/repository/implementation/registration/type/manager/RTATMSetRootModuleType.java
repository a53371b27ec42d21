/*
 * Reversible action that fills the type manager's single root module slot. dodo requires the slot
 * to be empty before setting it. undo requires the slot to be set and clears it back to null.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;

public class RTATMSetRootModuleType implements IRegistrationAction{
	
	private final RepositoryTypeManager typeManager;
	private final RepositoryModuleType rootModuleType;
	
	public RTATMSetRootModuleType(RepositoryTypeManager typeManager, RepositoryModuleType rootModuleType){
		Assert.checkArgumentBeeingNotNull(rootModuleType);
		Assert.checkArgumentBeeingNotNull(rootModuleType);
		// The module must belong to this manager, compared by identity.
		Assert.checkArgument(typeManager == rootModuleType.getRepositoryTypeManagerImplementation());
		this.typeManager = typeManager;
		this.rootModuleType = rootModuleType;
	}
	

	@Override
	public void dodo() {
		// A root module type can be set only once until undo clears it.
		Assert.checkState(typeManager.rootModuleType == null);
		typeManager.rootModuleType = rootModuleType;
	}

	@Override
	public void undo() {
		Assert.checkState(typeManager.rootModuleType != null);
		// Clears the slot whatever module it holds; the code does not compare it with this
		// action's rootModuleType.
		typeManager.rootModuleType = null;
	}

}

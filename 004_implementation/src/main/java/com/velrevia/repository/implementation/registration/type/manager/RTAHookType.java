/*
 * Base class for composite registration actions. Subclasses queue sub-actions through
 * addRegistrationAction, usually from their constructors. dodo runs them in the order they were
 * added, and undo runs them in the opposite order. Both methods are final, so subclasses shape the
 * behaviour only through what they queue.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;

public abstract class RTAHookType implements IRegistrationAction {

	private final RepositoryTypeManager typeManager;
	/**
	 * Sub-actions in insertion order; the only operation on the list is appending, through
	 * addRegistrationAction.
	 */
	private final IListRW_<IRegistrationAction> actions;
	
	public RTAHookType(RepositoryTypeManager typeManager){
		
		this.actions = new ArrayList_();
		
		Assert.checkArgumentBeeingNotNull(typeManager);
		this.typeManager = typeManager;
	}

	protected final RepositoryTypeManager getTypeManager(){
		return typeManager;
	}
	
	protected final void addRegistrationAction(IRegistrationAction registrationAction){
		Assert.checkArgumentBeeingNotNull(registrationAction);
		actions.add(registrationAction);
	}
	
	@Override
	public final void dodo() {
		
		// If a sub-action throws, the loop stops there and the earlier sub-actions stay applied.
		for (int i=0; i<actions.size(); i++) {
			IRegistrationAction currentAction = (IRegistrationAction) actions.get(i);
			currentAction.dodo();
		}
		
	}

	@Override
	public final void undo() {

		// Walks backwards so each step is reversed only after every later step is reversed; with
		// three actions, undo runs indexes 2, 1, then 0.
		for (int i=actions.size()-1; i>=0; i--) {
			IRegistrationAction currentAction = (IRegistrationAction) actions.get(i);
			currentAction.undo();
		}
	}

}

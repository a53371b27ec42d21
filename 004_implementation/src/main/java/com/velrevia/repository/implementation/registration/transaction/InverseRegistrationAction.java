/*
 * Wraps an action and swaps its directions: performing this one undoes the wrapped action, and
 * undoing it performs the wrapped action again.
 */
package com.velrevia.repository.implementation.registration.transaction;

import com.velrevia.lib.java.Assert;

public class InverseRegistrationAction implements IRegistrationAction {
	
	private final IRegistrationAction inverseRegistrationAction;

	public InverseRegistrationAction(IRegistrationAction inverseRegistrationAction) {
		Assert.checkArgumentBeeingNotNull(inverseRegistrationAction);
		this.inverseRegistrationAction = inverseRegistrationAction;
	}
	
	public final void dodo() {
		inverseRegistrationAction.undo();
	}
	
	public final void undo() {
		inverseRegistrationAction.dodo();
	}
}

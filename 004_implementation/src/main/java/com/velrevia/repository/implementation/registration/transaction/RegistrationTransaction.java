/*
 * Runs registration actions and records them so they can be reversed newest first. Transactions
 * nest: committing an inner transaction adds it to its outer one as a single undoable entry. A
 * top-level transaction has no outer, so commit does nothing and its actions simply stay done,
 * while discard undoes them.
 */
package com.velrevia.repository.implementation.registration.transaction;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;

public class RegistrationTransaction implements IRegistrationAction {

	private final IRepositoryModuleTypeID	moduleTypeID;
	private final RegistrationTransaction	outerTransaction;

	private final IListRW_<IUndoable>		actions	= new ArrayList_<IUndoable>();

	public RegistrationTransaction(IRepositoryModuleTypeID moduleTypeID) {
		Assert.checkArgumentBeeingNotNull(moduleTypeID);

		this.moduleTypeID = moduleTypeID;
		this.outerTransaction = null;
	}

	/**
	 * An inner transaction takes over the outer transaction's module type ID.
	 */
	public RegistrationTransaction(RegistrationTransaction outerTransaction) {
		Assert.checkArgumentBeeingNotNull(outerTransaction);

		this.moduleTypeID = outerTransaction.getModuleTypeID();
		this.outerTransaction = outerTransaction;
	}

	public void execute(IRegistrationAction action) {
		Assert.checkArgumentBeeingNotNull(action);

		// The action runs before it is recorded, so an action whose dodo throws is never recorded
		// and is not undone later.
		action.dodo();
		actions.add(action);
	}

	private void add(RegistrationTransaction registrationTransaction) {
		Assert.checkArgumentBeeingNotNull(registrationTransaction);

		this.actions.add(registrationTransaction);
	}

	public IRepositoryModuleTypeID getModuleTypeID() {
		return this.moduleTypeID;
	}

	public void commit() {
		if (outerTransaction != null) {
			// Hands this whole transaction to the outer one, so discarding the outer later also
			// undoes these actions.
			outerTransaction.add(this);
		}
	}

	public void discard() {
		undo();
	}

	public void dodo() {
		// no op
	}

	/**
	 * Undoes in reverse order; for example, actions A, B, C are undone as C, B, A.
	 */
	public void undo() {
		for (int i = actions.size() - 1; i >= 0; i--) {
			actions.get(i).undo();
		}
	}
}

/*
 * Sets the super type link of a relation type as an undoable registration step: dodo stores the
 * given super type in the sub type's field, and undo clears it back to null.
 */
package com.velrevia.repository.implementation.registration.type.relation;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;

public class RTARTSetSuperRelationType implements IRegistrationAction {

	private final AbstractRepositoryRelationType superRelationType;
	private final AbstractRepositoryRelationType subRelationType;


	public RTARTSetSuperRelationType(final AbstractRepositoryRelationType superRelationType, final AbstractRepositoryRelationType subRelationType) {
		Assert.checkArgumentBeeingNotNull(superRelationType);
		Assert.checkArgumentBeeingNotNull(subRelationType);
				
		this.superRelationType = superRelationType;
		this.subRelationType = subRelationType;
	}
	
	public void dodo() {
		// A sub type holds at most one super type, so a second dodo without an undo in between
		// fails this check.
		Assert.checkState(subRelationType.abstractSuperRelationType == null);
		
		subRelationType.abstractSuperRelationType = superRelationType;
	}

	public void undo() {
		Assert.checkState(subRelationType.abstractSuperRelationType != null);
		
		subRelationType.abstractSuperRelationType = null;
	}

}

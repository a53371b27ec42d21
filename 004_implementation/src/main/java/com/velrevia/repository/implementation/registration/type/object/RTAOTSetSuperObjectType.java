/*
 * Reversible registration step that sets a sub object type's abstractSuperObjectType field and
 * clears it again on undo.
 */
package com.velrevia.repository.implementation.registration.type.object;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;

public class RTAOTSetSuperObjectType implements IRegistrationAction {

	private final RepositoryObjectType superObjectType;
	private final RepositoryObjectType subObjectType;
	
	public RTAOTSetSuperObjectType(final RepositoryObjectType superObjectType, final RepositoryObjectType subObjectType) {
		Assert.checkArgumentBeeingNotNull(superObjectType);
		Assert.checkArgumentBeeingNotNull(subObjectType);
		
		this.superObjectType = superObjectType;
		this.subObjectType = subObjectType;
	}

	
	public void dodo() {
		// A super type can be set only while the field is null, so a sub type holds at most one at
		// a time.
		Assert.checkState(this.subObjectType.abstractSuperObjectType == null);
		this.subObjectType.abstractSuperObjectType = this.superObjectType;
	}


	public void undo() {
		// undo clears the field without checking that it still holds superObjectType.
		Assert.checkState(this.subObjectType.abstractSuperObjectType != null);
		this.subObjectType.abstractSuperObjectType = null;
	}

}

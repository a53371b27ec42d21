/*
 * Reversible registration action that links an item type to its module type. dodo sets the item
 * type's package-private relatedModuleType field, and undo clears it. Both check state, so dodo
 * needs an unlinked item type and undo needs a linked one.
 */
package com.velrevia.repository.implementation.registration.type.item;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;

public class RTAITSetRelatedModuleType implements IRegistrationAction{

	private final RepositoryModuleType relatedModuleType;
	private final RepositoryItemType itemType;

	public RTAITSetRelatedModuleType(RepositoryModuleType relatedModuleType, RepositoryItemType itemType) {
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(itemType);

		this.itemType = itemType;
		this.relatedModuleType = relatedModuleType;
	}

	@Override
	public void dodo() {
		Assert.checkState(this.itemType.relatedModuleType == null);
		this.itemType.relatedModuleType = this.relatedModuleType; 
	}

	@Override
	public void undo() {
		// Clearing to null is enough to undo, since dodo only succeeds when the field was null
		// before.
		Assert.checkState(this.itemType.relatedModuleType != null);
		this.itemType.relatedModuleType = null;
	}
}

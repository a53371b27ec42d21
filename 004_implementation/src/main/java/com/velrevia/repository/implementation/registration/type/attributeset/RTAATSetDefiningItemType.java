/*
 * Registration action that sets the defining item type of an attribute set type, which starts as
 * null, and resets it to null on undo. dodo fails if a defining item type is already set.
 */
package com.velrevia.repository.implementation.registration.type.attributeset;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.item.RepositoryItemType;

public class RTAATSetDefiningItemType implements IRegistrationAction{
	final private RepositoryAttributeSetType attributeSetType;
	final private RepositoryItemType definingItemType;

	/**
	 * The item type comes before the attribute set type here, the reverse of the argument order in
	 * the register actions.
	 */
	public RTAATSetDefiningItemType(RepositoryItemType definingItemType, RepositoryAttributeSetType attributeSetType) {
		Assert.checkArgumentBeeingNotNull(attributeSetType);
		Assert.checkArgumentBeeingNotNull(definingItemType);

		this.attributeSetType = attributeSetType;
		this.definingItemType = definingItemType;
	}
	
	public void dodo(){
		Assert.checkState(this.attributeSetType.definingItemType == null);
		this.attributeSetType.definingItemType = this.definingItemType;
	}
	
	public void undo(){
		// undo clears whatever value is set, without checking that it is the item type this action
		// stored.
		Assert.checkState(this.attributeSetType.definingItemType != null);
		this.attributeSetType.definingItemType = null;
	}
}

/*
 * Registration action that sets the related object type of an attribute set type, which starts as
 * null, and resets it to null on undo. dodo fails if a related object type is already set.
 */
package com.velrevia.repository.implementation.registration.type.attributeset;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAATSetRelatedObjectType implements IRegistrationAction{
	final private RepositoryAttributeSetType attributeSetType;
	final private RepositoryObjectType relatedObjectType;

	/**
	 * The object type comes before the attribute set type, as in the defining item type action.
	 */
	public RTAATSetRelatedObjectType(RepositoryObjectType relatedObjectType, RepositoryAttributeSetType attributeSetType) {
		Assert.checkArgumentBeeingNotNull(attributeSetType);
		Assert.checkArgumentBeeingNotNull(relatedObjectType);

		this.attributeSetType = attributeSetType;
		this.relatedObjectType = relatedObjectType;
	}
	
	public void dodo(){
		Assert.checkState(this.attributeSetType.relatedObjectType == null);
		this.attributeSetType.relatedObjectType = this.relatedObjectType;
	}
	
	public void undo(){
		// undo clears whatever value is set, without comparing it to the stored object type.
		Assert.checkState(this.attributeSetType.relatedObjectType != null);
		this.attributeSetType.relatedObjectType = null;
	}
}

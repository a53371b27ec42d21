/*
 * Registration action that records which attribute set type a property type belongs to, the value
 * RepositoryPropertyType.getAttributeSetType later returns. dodo assigns it only while it is
 * unset, and undo sets it back to null.
 */
package com.velrevia.repository.implementation.registration.type.property;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;

public class RTAPTSetRelatedAttributeSetType implements IRegistrationAction {

	private final RepositoryPropertyType propertyType;
	private final RepositoryAttributeSetType relatedAttributeSetType;

	public RTAPTSetRelatedAttributeSetType(RepositoryPropertyType propertyType, RepositoryAttributeSetType relatedAttributeSetType) {
		Assert.checkArgumentBeeingNotNull(propertyType);
		Assert.checkArgumentBeeingNotNull(relatedAttributeSetType);
		this.propertyType = propertyType;
		this.relatedAttributeSetType = relatedAttributeSetType;
	}

	@Override
	public void dodo() {
		// Only an unset property type can receive its attribute set type, so a property type holds
		// at most one attribute set type at a time.
		Assert.checkState(propertyType.relatedAttributeSetType == null);
		propertyType.relatedAttributeSetType = relatedAttributeSetType;
	}

	@Override
	public void undo() {
		Assert.checkState(propertyType.relatedAttributeSetType != null);
		propertyType.relatedAttributeSetType = null;
	}
}

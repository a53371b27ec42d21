/*
 * Registration action that adds one object type to an attribute set type's child object types in
 * dodo and removes it in undo, writing straight into the package-visible set. Each direction first
 * asserts the opposite membership, so the calls must alternate, starting with dodo.
 */
package com.velrevia.repository.implementation.registration.type.attributeset;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;

public class RTAATRegisterChildObjectType implements IRegistrationAction{
	final private RepositoryAttributeSetType attributeSetType;
	final private RepositoryObjectType childObjectType;

	public RTAATRegisterChildObjectType(RepositoryAttributeSetType attributeSetType, RepositoryObjectType childObjectType) {
		Assert.checkArgumentBeeingNotNull(attributeSetType);
		Assert.checkArgumentBeeingNotNull(childObjectType);
		
		this.attributeSetType = attributeSetType;
		this.childObjectType =childObjectType;
	}
	
	public void dodo(){
		ISetRW_<RepositoryObjectType> childObjectTypes = attributeSetType.childObjectTypes;
		// A second dodo for the same child fails here instead of leaving the set unchanged.
		Assert.checkState(! childObjectTypes.contains(this.childObjectType));
		childObjectTypes.add(this.childObjectType);
	}
	
	public void undo(){
		ISetRW_<RepositoryObjectType> childObjectTypes = attributeSetType.childObjectTypes;
		Assert.checkState(childObjectTypes.contains(this.childObjectType));
		childObjectTypes.remove(this.childObjectType);
	}
}

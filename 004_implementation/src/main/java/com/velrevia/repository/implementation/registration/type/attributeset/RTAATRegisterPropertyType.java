/*
 * Registration action that puts a property type into an attribute set type's property map, keyed
 * by the property type's own ID, and takes it out again on undo. dodo requires the ID to be absent
 * and undo requires it to be present, so the pair only works in do-then-undo order.
 */
package com.velrevia.repository.implementation.registration.type.attributeset;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.property.RepositoryPropertyType;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

public class RTAATRegisterPropertyType implements IRegistrationAction{
	final private RepositoryAttributeSetType attributeSetType;
	final private RepositoryPropertyType propertyType;

	public RTAATRegisterPropertyType(RepositoryAttributeSetType attributeSetType, RepositoryPropertyType propertyType) {
		Assert.checkArgumentBeeingNotNull(attributeSetType);
		Assert.checkArgumentBeeingNotNull(propertyType);
		
		this.attributeSetType = attributeSetType;
		this.propertyType =propertyType;
	}
	
	public void dodo(){
		// undo reads this ID again to find the entry, so the property type must report the same ID
		// at both calls.
		IRepositoryPropertyTypeID propertyTypeID = this.propertyType.getRepositoryPropertyTypeID();
		IMapRW_<IRepositoryPropertyTypeID, RepositoryPropertyType> propertyTypes = attributeSetType.propertyTypes;
		// A property type whose ID is already registered is rejected, not overwritten.
		Assert.checkState(! propertyTypes.containsKey(propertyTypeID));
		propertyTypes.put(propertyTypeID, this.propertyType);
	}
	
	public void undo(){
		IRepositoryPropertyTypeID propertyTypeID = this.propertyType.getRepositoryPropertyTypeID();
		IMapRW_<IRepositoryPropertyTypeID, RepositoryPropertyType> propertyTypes = attributeSetType.propertyTypes;
		Assert.checkState(propertyTypes.containsKey(propertyTypeID));
		propertyTypes.removeAsEntry(propertyTypeID);
	}
}

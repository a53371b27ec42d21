/*
 * Reversible registration step that maps a property type's ID to an attribute set type. The entry
 * goes in the propertyTypeID_2_attributeSetType map of the object type that the attribute set type
 * returns from getObjectType. dodo inserts the entry and undo deletes it, so each call must pair
 * with the other.
 */
package com.velrevia.repository.implementation.registration.type.object;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.property.RepositoryPropertyType;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

public class RTAOTRegisterAttributeSetTypeForPropertyType implements IRegistrationAction {

	private final RepositoryAttributeSetType attributeSetType;
	private final RepositoryPropertyType propertyType;
	
	public RTAOTRegisterAttributeSetTypeForPropertyType(final RepositoryAttributeSetType attributeSetType, final RepositoryPropertyType propertyType) {		
		Assert.checkArgumentBeeingNotNull(attributeSetType);
		Assert.checkArgumentBeeingNotNull(propertyType);
		
		this.attributeSetType = attributeSetType;
		this.propertyType = propertyType;
	}

	
	public void dodo() {
		final IRepositoryPropertyTypeID propertyTypeID = this.propertyType.getRepositoryPropertyTypeID();
		
		// The map is reached through the attribute set type rather than passed in, so
		// getObjectType must return the owning object type when dodo runs. Despite the local name,
		// the map's keys are property type IDs and its values are attribute set types.
		final IMapRW_<IRepositoryPropertyTypeID, RepositoryAttributeSetType> attributeSetTypes = this.attributeSetType.getObjectType().propertyTypeID_2_attributeSetType;
		// Within one object type, a property type ID may point to at most one attribute set type,
		// and a second registration fails this check.
		Assert.checkState(!attributeSetTypes.containsKey(propertyTypeID));
		attributeSetTypes.put(propertyTypeID, this.attributeSetType);
	}


	public void undo() {
		final IRepositoryPropertyTypeID propertyTypeID = this.propertyType.getRepositoryPropertyTypeID();
		
		final IMapRW_<IRepositoryPropertyTypeID, RepositoryAttributeSetType> attributeSetTypes = this.attributeSetType.getObjectType().propertyTypeID_2_attributeSetType;
		// Valid only after a matching dodo, because a second undo finds the key already gone.
		Assert.checkState(attributeSetTypes.containsKey(propertyTypeID));
		attributeSetTypes.removeAsEntry(propertyTypeID);
	}

}

/*
 * Reversible registration step that records an attribute set type in its object type's
 * attributeSetTypes map, keyed by the attribute set type's ID. dodo adds the entry and undo
 * removes it, and each first checks the map's state, so the two calls must run as a matched pair.
 */
package com.velrevia.repository.implementation.registration.type.object;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;

public class RTAOTRegisterAttributeSetType implements IRegistrationAction {

	private final RepositoryObjectType objectType;
	private final RepositoryAttributeSetType attributeSetType;
	
	
	public RTAOTRegisterAttributeSetType(final RepositoryObjectType objectType, final RepositoryAttributeSetType attributeSetType) {		
		Assert.checkArgumentBeeingNotNull(objectType);
		Assert.checkArgumentBeeingNotNull(attributeSetType);
		
		this.objectType = objectType;
		this.attributeSetType = attributeSetType;
	}

	
	public void dodo() {
		final IRepositoryAttributeSetTypeID attributeSetTypeID = this.attributeSetType.getRepositoryAttributeSetTypeID();
		
		final IMapRW_<IRepositoryAttributeSetTypeID, RepositoryAttributeSetType> attributeSetTypes = this.objectType.attributeSetTypes;
		// Requires that no attribute set type is held under this ID yet, so registering the same
		// ID twice on one object type fails instead of overwriting the first entry.
		Assert.checkState(!attributeSetTypes.containsKey(attributeSetTypeID));
		attributeSetTypes.put(attributeSetTypeID, this.attributeSetType);
	}


	public void undo() {
		final IRepositoryAttributeSetTypeID attributeSetTypeID = this.attributeSetType.getRepositoryAttributeSetTypeID();
		
		final IMapRW_<IRepositoryAttributeSetTypeID, RepositoryAttributeSetType> attributeSetTypes = this.objectType.attributeSetTypes;
		// Requires the entry that dodo added. Removal goes by key, so whatever value is stored
		// under the ID is dropped.
		Assert.checkState(attributeSetTypes.containsKey(attributeSetTypeID));
		attributeSetTypes.removeAsEntry(attributeSetTypeID);
	}

}

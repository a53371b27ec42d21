/*
 * Reversible registration step that adds a sub object type to its super type's
 * directSubObjectTypes map, keyed by the sub type's ID. undo removes that entry again.
 */
package com.velrevia.repository.implementation.registration.type.object;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class RTAOTRegisterSubObjectType implements IRegistrationAction {

	private final RepositoryObjectType superObjectType;
	private final RepositoryObjectType subObjectType;
	
	public RTAOTRegisterSubObjectType(final RepositoryObjectType superObjectType, final RepositoryObjectType subObjectType) {
		Assert.checkArgumentBeeingNotNull(superObjectType);
		Assert.checkArgumentBeeingNotNull(subObjectType);
		
		this.superObjectType = superObjectType;
		this.subObjectType = subObjectType;
	}

	
	public void dodo() {
		final IRepositoryObjectTypeID subObjectTypeID = this.subObjectType.getRepositoryObjectTypeID();
		
		final IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> directSubObjectTypes = this.superObjectType.directSubObjectTypes;
		// A super type may list a given sub type ID only once, so registering the same sub type
		// twice under one super type fails here.
		Assert.checkState(!directSubObjectTypes.containsKey(subObjectTypeID));
		directSubObjectTypes.put(subObjectTypeID, this.subObjectType);
	}


	public void undo() {
		final IRepositoryObjectTypeID subObjectTypeID = this.subObjectType.getRepositoryObjectTypeID();
		
		final IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> directSubObjectTypes = this.superObjectType.directSubObjectTypes;
		// Requires the entry from dodo. Removal goes by the sub type's ID, so the key must be
		// unchanged since dodo.
		Assert.checkState(directSubObjectTypes.containsKey(subObjectTypeID));
		directSubObjectTypes.removeAsEntry(subObjectTypeID);
	}
	
}

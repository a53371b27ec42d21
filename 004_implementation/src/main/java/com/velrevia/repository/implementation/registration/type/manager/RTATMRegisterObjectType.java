/*
 * Reversible action that adds an object type to the type manager's object type map, keyed by the
 * object type's ID. dodo asserts the ID is absent before putting. undo asserts it is present and
 * removes the entry.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class RTATMRegisterObjectType implements IRegistrationAction{

	private final RepositoryTypeManager typeManager;
	private final RepositoryObjectType objectType;
	
	public RTATMRegisterObjectType(RepositoryTypeManager typeManager, RepositoryObjectType objectType){
		Assert.checkArgumentBeeingNotNull(typeManager);
		Assert.checkArgumentBeeingNotNull(objectType);

		this.typeManager = typeManager;
		this.objectType = objectType;
	}
	
	@Override
	public void dodo() {
		
		// The ID is taken fresh from the object type, so it must not change between dodo and undo.
		IRepositoryObjectTypeID objectTypeID = objectType.getRepositoryObjectTypeID();
		
		IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> allObjectTypes = typeManager.allObjectTypes;
		
		// Registering a second object type with an existing ID fails here, leaving the map
		// untouched.
		Assert.checkState(allObjectTypes.containsKey(objectTypeID) == false);
		
		allObjectTypes.put(objectTypeID, objectType);
	}

	@Override
	public void undo() {

		IRepositoryObjectTypeID objectTypeID = objectType.getRepositoryObjectTypeID();
		
		IMapRW_<IRepositoryObjectTypeID, RepositoryObjectType> allObjectTypes = typeManager.allObjectTypes;
		
		// Fails on undo without a matching earlier dodo.
		Assert.checkState(allObjectTypes.containsKey(objectTypeID));
		
		allObjectTypes.removeAsValue(objectTypeID);
	}

}

/*
 * Reversible action that adds a data type to the type manager's data type map, keyed by the data
 * type's ID. dodo asserts the ID is absent before putting. undo asserts it is present and removes
 * that entry.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;

public class RTATMRegisterDataType implements IRegistrationAction{

	private final RepositoryTypeManager typeManager;
	private final IRepositoryDataType dataType;
	
	public RTATMRegisterDataType(RepositoryTypeManager typeManager, IRepositoryDataType dataType){
		Assert.checkArgumentBeeingNotNull(typeManager);
		Assert.checkArgumentBeeingNotNull(dataType);
		
		this.typeManager = typeManager;
		this.dataType = dataType;
	}
	
	@Override
	public void dodo() {
		
		// The ID is fetched again in undo, so the data type must report the same ID both times.
		IRepositoryDataTypeID dataTypeID = dataType.getRepositoryDataTypeID();
		
		IMapRW_<IRepositoryDataTypeID, IRepositoryDataType> dataTypes = typeManager.dataTypes;
		
		// A duplicate ID fails here and leaves the map unchanged.
		Assert.checkState(dataTypes.containsKey(dataTypeID) == false);
		
		dataTypes.put(dataTypeID, dataType);

		}

	@Override
	public void undo() {

		IRepositoryDataTypeID dataTypeID = dataType.getRepositoryDataTypeID();
		IMapRW_<IRepositoryDataTypeID, IRepositoryDataType> dataTypes = typeManager.dataTypes;
		
		// Fails if the ID was never added or was already removed.
		Assert.checkState(dataTypes.containsKey(dataTypeID));
		
		dataTypes.removeAsEntry(dataTypeID);		
	}

}

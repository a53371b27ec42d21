/*
 * Reversible action that registers a module type in two structures of the type manager: a map
 * keyed by module type ID and a list. dodo checks that the ID is unused and then adds to both.
 * undo checks that the ID is present and removes the map entry. It then removes from the list
 * whichever instance the map removal returned, compared by identity.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.IIteratorRW_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;

public class RTATMRegisterModuleType implements IRegistrationAction{

	private final RepositoryTypeManager typeManager;
	private final RepositoryModuleType moduleType;
	
	public RTATMRegisterModuleType(RepositoryTypeManager typeManager, RepositoryModuleType moduleType){
		Assert.checkArgumentBeeingNotNull(typeManager);
		Assert.checkArgumentBeeingNotNull(moduleType);

		this.typeManager = typeManager;
		this.moduleType = moduleType;
	}
	
	@Override
	public void dodo() {

		IRepositoryModuleTypeID moduleTypeID = moduleType.getRepositoryModuleTypeID();
		
		IMapRW_<IRepositoryModuleTypeID, RepositoryModuleType> allModuleTypes = typeManager.allModuleTypes;
		IListRW_<RepositoryModuleType> listOfAllModuleTypes = typeManager.listOfAllModuleTypes;
		
		// The uniqueness check covers the map only; the list is appended to without its own check.
		Assert.checkState(allModuleTypes.containsKey(moduleTypeID) == false);
		
		allModuleTypes.put(moduleTypeID, moduleType);
		// Map and list are updated together, so both hold the same set of module types after dodo.
		listOfAllModuleTypes.add(moduleType);
	}

	@Override
	public void undo() {

		IRepositoryModuleTypeID moduleTypeID = moduleType.getRepositoryModuleTypeID();
		
		IMapRW_<IRepositoryModuleTypeID, RepositoryModuleType> allModuleTypes = typeManager.allModuleTypes;
		IListRW_<RepositoryModuleType> listOfAllModuleTypes = typeManager.listOfAllModuleTypes;
		
		Assert.checkState(allModuleTypes.containsKey(moduleTypeID));
		
		// The instance returned from the map, not this action's moduleType field, is the one
		// searched for in the list.
		RepositoryModuleType removedModuleType = (RepositoryModuleType)allModuleTypes.removeAsValue(moduleTypeID);

		// The loop does not stop at the first match, so every list entry identical to the removed
		// instance is dropped.
		for (IIteratorRW_ iterator = listOfAllModuleTypes.iterator(); iterator.hasNext();) {
			RepositoryModuleType currentModuleType = (RepositoryModuleType) iterator.next();
			
			if(currentModuleType == removedModuleType){
				iterator.remove();
			}
		}
	}

}

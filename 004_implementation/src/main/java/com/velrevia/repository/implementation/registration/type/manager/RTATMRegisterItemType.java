/*
 * Reversible action that appends an item type to the type manager's list of item types. Because
 * the store is a list, duplicates are found by a linear scan. The scan compares IDs with
 * IS_EQUAL_ITEM_TYPE_ID_HASHER rather than by object identity. dodo rejects an ID that is already
 * listed. undo removes the first entry with a matching ID and fails if none exists.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.IIteratorRW_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.item.RepositoryItemType;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.item.IRepositoryItemTypeID;

public class RTATMRegisterItemType implements IRegistrationAction{

	private final RepositoryTypeManager typeManager;
	private final RepositoryItemType itemType;
	
	public RTATMRegisterItemType(RepositoryTypeManager typeManager, RepositoryItemType itemType){
		Assert.checkArgumentBeeingNotNull(typeManager);
		Assert.checkArgumentBeeingNotNull(itemType);
		
		this.typeManager = typeManager;
		this.itemType = itemType;
	}
	
	@Override
	public void dodo() {

		IRepositoryItemTypeID itemTypeID = itemType.getRepositoryItemTypeID();
		
		IListRW_<RepositoryItemType> listOfAllItemTypes = typeManager.listOfAllItemTypes;
		
		// Each call scans the whole list, so registering n item types one after another costs
		// about n²/2 comparisons in total.
		for (IIteratorRW_ iterator = listOfAllItemTypes.iterator(); iterator.hasNext();) {
			RepositoryItemType currentItemType = (RepositoryItemType) iterator.next();
			
			if(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(currentItemType.getRepositoryItemTypeID(), itemTypeID)){
				// Fails as soon as a match is found, so the add below is never reached for a
				// duplicate.
				Assert.checkState(false);  // is registered twice ...
			}
		}
		
		listOfAllItemTypes.add(itemType);
	}

	@Override
	public void undo() {

		IRepositoryItemTypeID itemTypeID = itemType.getRepositoryItemTypeID();
		
		IListRW_<RepositoryItemType> listOfAllItemTypes = typeManager.listOfAllItemTypes;
		
		boolean removed = false;
		
		// The removed flag stops the loop after the first match. Because dodo keeps IDs unique,
		// that first match is the only one.
		for (IIteratorRW_ iterator = listOfAllItemTypes.iterator(); removed == false && iterator.hasNext();) {
			RepositoryItemType currentItemType = (RepositoryItemType) iterator.next();
			
			if(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(currentItemType.getRepositoryItemTypeID(), itemTypeID)){
				// Removal goes through the iterator so the list is not changed behind the running
				// loop.
				iterator.remove();
				removed = true;
			}
		}

		// Reached when no entry had a matching ID, for example on undo without a prior dodo.
		if(removed == false){
			Assert.checkState(false); // not registered
		}
	}

}

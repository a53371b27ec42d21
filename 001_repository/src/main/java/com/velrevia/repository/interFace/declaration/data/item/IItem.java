package com.velrevia.repository.interFace.declaration.data.item;

/**
 * Anything in the repository, identified by a type ID and a unique ID.
 */
public interface IItem {
	
	/**
	 * This method is used to query the concrete type ID of an item.
	 */
	IItemTypeID getItemTypeID();	
	
	/**
	 * This method is used to query the unique ID of an item.
	 */
	IItemUID getItemUID();
}

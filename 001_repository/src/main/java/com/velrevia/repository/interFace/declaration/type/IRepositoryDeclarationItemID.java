/*
 * Narrows item type IDs to repository declaration IDs and provides UNKNOWN_ID, whose canonical
 * string is the literal unknownID.
 */
package com.velrevia.repository.interFace.declaration.type;

import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;

public interface IRepositoryDeclarationItemID extends IItemTypeID {
	
	public static final IRepositoryDeclarationItemID UNKNOWN_ID = new IRepositoryDeclarationItemID() {
		public String toCanonicalString() {
			return "unknownID";
		}
	};
	

}

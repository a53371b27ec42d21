/*
 * Identifies module types, with a fixed placeholder ID for an unknown module and a hasher for
 * comparing IDs.
 */
package com.velrevia.repository.interFace.declaration.type.module;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;

public interface IRepositoryModuleTypeID extends IRepositoryDeclarationItemID {
	
	/**
	 * A single shared instance whose canonical string never changes.
	 */
	public static final  IRepositoryModuleTypeID  UNNKOWN_MODULE_TYPE_ID = new IRepositoryModuleTypeID() {

		public String toCanonicalString() {
			return "UNKNOWN MODULE TYPE ID"; //$NON-NLS-1$
		}
		
	};
	
	final static IHasher_<IRepositoryModuleTypeID> IS_EQUAL_MODULE_TYPE_ID_HASHER =  new IHasher_<IRepositoryModuleTypeID>() {

		public boolean isEqual(IRepositoryModuleTypeID moduleTypeID_1, IRepositoryModuleTypeID moduleTypeID_2) {
			// IS_EQUAL_ITEM_TYPE_ID_HASHER is inherited from a supertype, so module IDs compare
			// and hash by the generic item type rule.
			return IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(moduleTypeID_1, moduleTypeID_2);
		}

		public int getHashCode(IRepositoryModuleTypeID moduleTypeID) {
			return IS_EQUAL_ITEM_TYPE_ID_HASHER.getHashCode(moduleTypeID);
		}
	};
}

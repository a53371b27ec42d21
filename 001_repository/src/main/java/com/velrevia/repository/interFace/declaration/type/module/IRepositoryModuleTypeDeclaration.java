/*
 * Adds to a module type declaration the IDs of the other module types it needs.
 */
package com.velrevia.repository.interFace.declaration.type.module;

import com.velrevia.lib.java.collections.ICollection_;

public interface IRepositoryModuleTypeDeclaration extends IAbstractRepositoryModuleTypeDeclaration {
	
	ICollection_<IRepositoryModuleTypeID> 						getNeededModuleTypeIDs();
	
}

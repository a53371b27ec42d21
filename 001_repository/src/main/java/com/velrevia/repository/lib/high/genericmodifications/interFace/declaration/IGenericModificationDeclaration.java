/*
 * Maps each module type ID to its module type declaration, the root from which every other
 * generic-modification declaration is reached.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.declaration;

import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;

public interface IGenericModificationDeclaration {

	IMap_<IRepositoryModuleTypeID,  GenericModificationModuleTypeDeclaration> getModuleTypeDeclarations();

}

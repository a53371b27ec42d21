/*
 * Declares one method through which an extension supplies a collection of repository module type
 * declarations.
 */
package com.velrevia.repository.interFace.declaration.type;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;

public interface IRepositoryModuleTypeExtension {
	
	public ICollection_<IRepositoryModuleTypeDeclaration> getRepositoryModuleTypeDeclarations();

}

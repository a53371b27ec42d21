/*
 * Declares one method through which an extension supplies a collection of repository type
 * declarations.
 */
package com.velrevia.repository.interFace.declaration.type;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryTypeDeclaration;

public interface IRepositoryTypeExtension {
	
	public ICollection_<IRepositoryTypeDeclaration> getRepositoryTypeDeclarations();

}

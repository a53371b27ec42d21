/*
 * Gives implementers constant views of the data type registrations, type declarations and module
 * type declarations gathered by three extension points. Each constant is read once, when the
 * interface is initialized, and getInstance creates the matching extension point if needed; a
 * value that was still null then stays null.
 */
package com.velrevia.repository.interFace.plugin.extensions;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryTypeDeclaration;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;

public interface IRepositoryDeclarationReader{
	
	static final ICollection_<IRepositoryDataTypeRegistration> REPOSITORY_DATA_TYPE_REGISTRATIONS = RepositoryDataTypeExtensionPoint.getInstance().getRepositoryDataTypeRegistrations(); 
	static final ICollection_<IRepositoryTypeDeclaration> REPOSITORY_TYPE_DECLARATIONS = RepositoryTypeExtensionPoint.getInstance().getRepositoryTypeDeclarations(); 
	static final ICollection_<IRepositoryModuleTypeDeclaration> REPOSITORY_MODULE_TYPE_DECLARATIONS = RepositoryModuleTypeExtensionPoint.getInstance().getRepositoryModuleTypeDeclarations(); 
}

package com.velrevia.repository.implementation.testtypes;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.IRepositoryModuleTypeExtension;
import com.velrevia.repository.interFace.declaration.type.IRepositoryTypeExtension;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryTypeDeclaration;

/**
 * What a plug-in contributes: the test type to repositorytypeextension and its extra module to
 * repositorymoduletypeextension (see src/test/resources/plugin.xml). The extension points read
 * them once per JVM, so every type manager built from contributions has both.
 */
public class TestTypeExtension implements IRepositoryTypeExtension, IRepositoryModuleTypeExtension {

	@Override
	public ICollection_<IRepositoryTypeDeclaration> getRepositoryTypeDeclarations() {
		return new ArrayList_<IRepositoryTypeDeclaration>(TestTypes.declaration());
	}

	@Override
	public ICollection_<IRepositoryModuleTypeDeclaration> getRepositoryModuleTypeDeclarations() {
		return new ArrayList_<IRepositoryModuleTypeDeclaration>(TestTypes.extraModule());
	}
}

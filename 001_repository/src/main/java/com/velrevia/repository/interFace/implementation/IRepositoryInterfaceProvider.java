/*
 * Declares a provider that takes a read-only repository workspace and returns a read-only
 * repository interface.
 */
package com.velrevia.repository.interFace.implementation;

import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.implementation.workspace.IRepositoryWorkspaceRO;

public interface IRepositoryInterfaceProvider {
	
	void setupRepositoryWorkspace(IRepositoryWorkspaceRO repositoryWorkspace);

	IRepositoryInterfaceRO getRepositoryInterface();
	
}

/*
 * Extends the module type declaration with the root object type and two concrete object type
 * declarations, one returned for snapshots and one for workspaces.
 */
package com.velrevia.repository.interFace.declaration.type.module;

import com.velrevia.repository.interFace.declaration.type.object.IConcreteRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryRootObjectTypeDeclaration;

public interface IRepositoryTypeDeclaration extends IAbstractRepositoryModuleTypeDeclaration  {
    
    IRepositoryRootObjectTypeDeclaration getRootObjectTypeDeclaration();
    IConcreteRepositoryObjectTypeDeclaration getSnapshotObjectTypeDeclaration();
    IConcreteRepositoryObjectTypeDeclaration getWorkspaceObjectTypeDeclaration();
    
    
}

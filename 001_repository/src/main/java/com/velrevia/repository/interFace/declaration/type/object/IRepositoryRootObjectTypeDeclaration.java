/*
 * Marks the root object-type declaration as a concrete one and adds no members.
 */
package com.velrevia.repository.interFace.declaration.type.object;

public interface IRepositoryRootObjectTypeDeclaration extends IConcreteRepositoryObjectTypeDeclaration {

}

/*
 * Marks a derived object-type declaration as concrete and adds no members.
 */
package com.velrevia.repository.interFace.declaration.type.object;

public interface IConcreteRepositoryObjectTypeDeclaration extends IDerivedRepositoryObjectTypeDeclaration {
}

/*
 * Combines the concrete and child object-type contracts without adding members.
 */
package com.velrevia.repository.interFace.declaration.type.object;

public interface IConcreteChildRepositoryObjectTypeDeclaration extends IConcreteRepositoryObjectTypeDeclaration, IChildRepositoryObjectTypeDeclaration {

}

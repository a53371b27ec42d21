/*
 * Combines the abstract-derived and child object-type contracts without adding members.
 */
package com.velrevia.repository.interFace.declaration.type.object;

public interface IAbstractDerivedChildRepositoryObjectTypeDeclaration extends IAbstractDerivedRepositoryObjectTypeDeclaration, IChildRepositoryObjectTypeDeclaration {

}

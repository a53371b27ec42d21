/*
 * Marker subtype of contribution type declaration that adds no members of its own.
 */
package com.velrevia.repository.interFace.declaration.type.relationcontribution;

public interface IAbstractRepositoryRelationContributionTypeDeclaration extends IRepositoryRelationContributionTypeDeclaration {

}

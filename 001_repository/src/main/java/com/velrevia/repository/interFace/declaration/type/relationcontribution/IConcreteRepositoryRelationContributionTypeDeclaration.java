/*
 * Joins the role-bearing contribution declaration with the concrete one that adds an attribute set
 * type.
 */
package com.velrevia.repository.interFace.declaration.type.relationcontribution;

public interface IConcreteRepositoryRelationContributionTypeDeclaration extends IRepositoryRelationContributionTypeDeclaration, IConcreteRepositoryRelationContributionTypeDeclarationWithoutRole {
}

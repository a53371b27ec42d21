/*
 * Adds a role ID to the role-less contribution declaration of object type and cardinality.
 */
package com.velrevia.repository.interFace.declaration.type.relationcontribution;

public interface IRepositoryRelationContributionTypeDeclaration extends IRepositoryRelationContributionTypeDeclarationWithoutRole {
	IRepositoryRelationContributionRoleID getRelationContributionRoleID();
}

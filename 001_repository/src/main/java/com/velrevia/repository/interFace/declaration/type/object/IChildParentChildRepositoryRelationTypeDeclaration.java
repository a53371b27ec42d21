/*
 * Describes one child-parent relation of a child object type: the parent's relation contribution,
 * declared without a role, and an optional attribute-set type declaration for the parent.
 */
package com.velrevia.repository.interFace.declaration.type.object;

import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IConcreteRepositoryRelationContributionTypeDeclarationWithoutRole;

public interface IChildParentChildRepositoryRelationTypeDeclaration {

	public IConcreteRepositoryRelationContributionTypeDeclarationWithoutRole getParentRelationContributionTypeDeclaration();
	public IRepositoryAttributeSetTypeDeclaration getOptionalParentAttributeSetTypeDeclaration();
}

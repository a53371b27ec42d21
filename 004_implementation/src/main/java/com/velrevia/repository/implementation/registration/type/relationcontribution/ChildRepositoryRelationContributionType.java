/*
 * Child side of a parent-child relation type: always concrete, with the child role from the base
 * parent-child declaration and cardinality C1_1, so callers supply only the type manager.
 */
package com.velrevia.repository.implementation.registration.type.relationcontribution;

import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.relation.ParentChildRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IChildRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseParentChildRepositoryRelationTypeDeclaration;

public class ChildRepositoryRelationContributionType
		extends AbstractObjectRelatedRepositoryRelationContributionType<ParentChildRepositoryRelationType>
		implements IChildRepositoryRelationContributionType {

	/**
	 * Passed to the base constructor, where it fixes isConcreteType to true for every instance.
	 */
	private static final boolean IS_CONCRETE = true;


	public ChildRepositoryRelationContributionType(RepositoryTypeManager repositoryTypeManager) {
		// Every instance gets the same role ID and therefore the same declaration item ID.
		super(repositoryTypeManager, BaseParentChildRepositoryRelationTypeDeclaration.RelationContributionTypes.ROLE_CHILD,
				RepositoryRelationContributionTypeCardinality.C1_1, IS_CONCRETE);
	}

}

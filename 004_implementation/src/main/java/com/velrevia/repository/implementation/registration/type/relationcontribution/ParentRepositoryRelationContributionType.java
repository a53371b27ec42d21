/*
 * Defines the parent-side contribution of a parent–child relation type, an attribute-set related
 * contribution whose role is always ROLE_PARENT from the base parent–child declaration.
 */
package com.velrevia.repository.implementation.registration.type.relationcontribution;

import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.relation.ParentChildRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IParentRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseParentChildRepositoryRelationTypeDeclaration;

public class ParentRepositoryRelationContributionType extends
		AbstractAttributeSetRelatedRepositoryRelationContributionType<ParentChildRepositoryRelationType> implements
		IParentRepositoryRelationContributionType {

	/**
	 * The related attribute set is not passed to this constructor; RTACTSetRelatedAttributeSetType
	 * can fill it in later on the attribute-set related superclass.
	 */
	public ParentRepositoryRelationContributionType(RepositoryTypeManager repositoryTypeManager, RepositoryRelationContributionTypeCardinality cardinality) {
		super(repositoryTypeManager, BaseParentChildRepositoryRelationTypeDeclaration.RelationContributionTypes.ROLE_PARENT, cardinality);
	}
}

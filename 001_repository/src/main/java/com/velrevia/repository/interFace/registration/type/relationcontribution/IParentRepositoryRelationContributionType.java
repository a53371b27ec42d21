/*
 * Narrows a contribution type to the parent side of a parent-child relation type and adds a
 * related attribute set type next to the related object type. The owner returns it from
 * getParentRelationContributionType, and the role ID getter is redeclared as deprecated.
 */
package com.velrevia.repository.interFace.registration.type.relationcontribution;

import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relation.IParentChildRepositoryRelationType;

public interface IParentRepositoryRelationContributionType extends IAbstractRepositoryRelationContributionType {

	@Deprecated
	@Override
	IRepositoryRelationContributionRoleID getRepositoryRelationContributionRoleID();
	
	@Override
	IParentChildRepositoryRelationType getRelatedRelationType();

	@Override
	IRepositoryObjectType getRelatedObjectType();

	IRepositoryAttributeSetType getRelatedAttributeSetType();

}

/*
 * Narrows a contribution type to a cross-link relation type and adds a related attribute set type
 * next to the related object type. Its role ID getter, unlike on other sides, is not deprecated.
 */
package com.velrevia.repository.interFace.registration.type.relationcontribution;

import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;

public interface ICrossLinkRepositoryRelationContributionType extends IAbstractRepositoryRelationContributionType {

	@Override
	ICrossLinkRepositoryRelationType getRelatedRelationType();

	@Override
	IRepositoryObjectType getRelatedObjectType();

	IRepositoryAttributeSetType getRelatedAttributeSetType();
}

/*
 * Narrows a contribution type to the child side of a parent-child relation type, which its owner
 * returns from getChildRelationContributionType. Its role ID getter is redeclared as deprecated.
 */
package com.velrevia.repository.interFace.registration.type.relationcontribution;

import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.relation.IParentChildRepositoryRelationType;

public interface IChildRepositoryRelationContributionType extends IAbstractRepositoryRelationContributionType {

	@Deprecated
	@Override
	IRepositoryRelationContributionRoleID getRepositoryRelationContributionRoleID();
	
	@Override
	IParentChildRepositoryRelationType getRelatedRelationType();

}

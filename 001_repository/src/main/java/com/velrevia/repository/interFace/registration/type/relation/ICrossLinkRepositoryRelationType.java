/*
 * Narrows the sub type, contribution and instanciable-type results of the abstract relation type
 * to cross-link types. Code holding a cross-link relation type thus gets cross-link contribution
 * types, each with an object type and an attribute set type, without casting.
 */
package com.velrevia.repository.interFace.registration.type.relation;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

public interface ICrossLinkRepositoryRelationType extends IAbstractRepositoryRelationType {
	@Override
	ICollection_<? extends ICrossLinkRepositoryRelationType> getDirectSubRelationTypes();
	
	@Override
	ICollection_<? extends ICrossLinkRepositoryRelationContributionType>	getAllRelationContributionTypes();
	
	@Override
	ICrossLinkRepositoryRelationContributionType getRelationContributionType(IRepositoryRelationContributionRoleID repositoryRelationContributionRoleID);
	
	@Override
	ICrossLinkRepositoryRelationContributionType findRelationContributionType(IRepositoryRelationContributionRoleID repositoryRelationContributionRoleID);
	
	@Override
	ICollection_<? extends ICrossLinkRepositoryRelationType> getAllInstanciableRelationTypesOfThisType();

}

/*
 * Declares a relation type with one parent contribution and one child contribution, each read
 * through its own getter. It narrows the sub type and instanciable-type collections to
 * parent-child relation types.
 */
package com.velrevia.repository.interFace.registration.type.relation;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IChildRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IParentRepositoryRelationContributionType;

public interface IParentChildRepositoryRelationType extends IAbstractRepositoryRelationType{

	@Override
	ICollection_<? extends IParentChildRepositoryRelationType> getDirectSubRelationTypes();

	@Override
	ICollection_<? extends IParentChildRepositoryRelationType> getAllInstanciableRelationTypesOfThisType();

	/**
	 * Of the two sides, only the parent side declares a related attribute set type.
	 */
	IParentRepositoryRelationContributionType getParentRelationContributionType();
	IChildRepositoryRelationContributionType getChildRelationContributionType();
	
}

/*
 * Declares a relation type as an item type placed in a hierarchy, with one abstract super type and
 * a collection of direct sub types. Its relation contribution types are reachable as a whole or by
 * role ID. Sub-interfaces narrow these return types to their own relation kind.
 */
package com.velrevia.repository.interFace.registration.type.relation;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.item.IRepositoryItemType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IAbstractRepositoryRelationContributionType;

public interface IAbstractRepositoryRelationType extends IRepositoryItemType{
	
	
	IRepositoryRelationTypeID			getRepositoryRelationTypeID();
	IAbstractRepositoryRelationType		getAbstractSuperRelationType();
	ICollection_<? extends IAbstractRepositoryRelationType>		getDirectSubRelationTypes();
	

	ICollection_<? extends IAbstractRepositoryRelationContributionType>	getAllRelationContributionTypes();

	/**
	 * The role ID passed here, together with the relation type ID, is also what identifies a
	 * contribution type in the hasher of IAbstractRepositoryRelationContributionType.
	 */
	IAbstractRepositoryRelationContributionType getRelationContributionType(IRepositoryRelationContributionRoleID repositoryRelationContributionRoleID);		
	IAbstractRepositoryRelationContributionType findRelationContributionType(IRepositoryRelationContributionRoleID repositoryRelationContributionRoleID);
	
	ICollection_<? extends IAbstractRepositoryRelationType> 	getAllInstanciableRelationTypesOfThisType();

	boolean isSubTypeOf(IAbstractRepositoryRelationType referenceTypeOfAnalysis);
	boolean isSuperTypeOf(IAbstractRepositoryRelationType relationType);
}

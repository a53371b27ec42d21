/*
 * Builds the base parent-child relation type, which has a parent role and a child role, on the
 * root module. Its loader creates the non-concrete type with a fixed ID under the root's base
 * relation type and executes a hook for it. It then creates the parent contribution with
 * cardinality C0_n and the child contribution, executing a hook for each, both on the root's base
 * object type. The getters return contribution 1 as parent and 2 as child, matching the role order
 * given to the super constructor.
 */
package com.velrevia.repository.implementation.registration.type.relation;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookAbstractChildRelationContributionType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookAbstractParentRelationContributionType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookBaseParentChildRelationType;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.ChildRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.ParentRepositoryRelationContributionType;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.registration.type.relation.IParentChildRepositoryRelationType;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseParentChildRepositoryRelationTypeDeclaration;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseParentChildRepositoryRelationTypeID;

/*
 *	This RepositoryRelationType defines the relationship between two RepositoryObjects,
 *	one is the parent and the other is the child of the parent object.
 */
public class ParentChildRepositoryRelationType extends Abstract2DimensionsRepositoryRelationType<ParentChildRepositoryRelationType, ParentRepositoryRelationContributionType, ChildRepositoryRelationContributionType> implements IParentChildRepositoryRelationType {


	/**
	 * Loads only the base parent-child type; everything it uses comes from the root module type,
	 * and it declares no checked exception.
	 */
	public static void loadBaseParentChildRelationType(
			RepositoryTypeManager typeManager, 
			final RegistrationTransaction meTa, 
			final RepositoryModuleType relatedModuleType
			) {

		final BaseRepositoryRelationType superRelationType = typeManager.getRootModuleType().getBaseRelationType();
		final RepositoryObjectType baseObjectType = typeManager.getRootModuleType().getBaseObjectType();
		// The fixed base ID and false make this a single non-concrete type.
		final ParentChildRepositoryRelationType newRelationType = new ParentChildRepositoryRelationType(typeManager, BaseParentChildRepositoryRelationTypeID.RELATION_TYPE_ID, false);
		meTa.execute(new RTAHookBaseParentChildRelationType(relatedModuleType, superRelationType, newRelationType));
		
		// A parent can have from zero to many children under C0_n.
		final ParentRepositoryRelationContributionType parentRelationContributionType = new ParentRepositoryRelationContributionType(typeManager, RepositoryRelationContributionTypeCardinality.C0_n);
		meTa.execute(new RTAHookAbstractParentRelationContributionType(baseObjectType, newRelationType, parentRelationContributionType));
		
		// The child contribution is built without a cardinality argument, unlike the parent one.
		final ChildRepositoryRelationContributionType childRelationContributionType = new ChildRepositoryRelationContributionType(typeManager);
		meTa.execute(new RTAHookAbstractChildRelationContributionType(baseObjectType, newRelationType, childRelationContributionType));
	}


	// **************************************************************************
	//
	//		Methods
	//
	// **************************************************************************	

	// constructor
	public ParentChildRepositoryRelationType(final RepositoryTypeManager repositoryTypeManager, 
			final IRepositoryRelationTypeID repositoryRelationTypeID, 
			final boolean isConcrete) {
		// ROLE_PARENT comes first and ROLE_CHILD second; the parent and child getters depend on
		// this order.
		super(repositoryTypeManager, repositoryRelationTypeID, isConcrete, 
			BaseParentChildRepositoryRelationTypeDeclaration.RelationContributionTypes.ROLE_PARENT,
			BaseParentChildRepositoryRelationTypeDeclaration.RelationContributionTypes.ROLE_CHILD);
	}


	/**
	 * The cast holds only while every direct sub-type is a parent-child type.
	 */
	@Override
	public final ICollection_<ParentChildRepositoryRelationType> getDirectSubRelationTypes() {
		return (ICollection_<ParentChildRepositoryRelationType>)super.getDirectSubRelationTypes();
	}
	
	@Override
	public final ICollection_<ParentChildRepositoryRelationType> getAllInstanciableRelationTypesOfThisType() {
		return (ICollection_<ParentChildRepositoryRelationType>)super.getAllInstanciableRelationTypesOfThisType();
	}
	
	@Override
	public ParentRepositoryRelationContributionType getParentRelationContributionType() {
		// Contribution 1 is the parent role.
		return this.getRelationContributionType1();
	}

	@Override
	public ChildRepositoryRelationContributionType getChildRelationContributionType() {
		// Contribution 2 is the child role.
		return this.getRelationContributionType2();
	}
}

/*
 * Builds occurrence relation types, which link an object type to a property of another object
 * type, each with two roles: occurrence and occurring. The base loader creates one non-concrete
 * type with a fixed ID on the root module, while the concrete loader creates one type per related
 * object type and property pair, always derived from the root's base occurrence type. Both loaders
 * follow the same order: create the relation type and execute its hook, then create the occurrence
 * contribution and execute its hook, then the occurring contribution and its hook. Both
 * contributions use cardinality C0_n. The role getters map contribution 1 to occurrence and 2 to
 * occurring, following the role order passed to the super constructor.
 */
package com.velrevia.repository.implementation.registration.type.relation;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookAbstractOccuringRelationContributionType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookAbstractOccurrenceRelationContributionType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookBaseOccurrenceRelationType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookConcreteOccuringRelationContributionType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookConcreteOccurrenceRelationContributionType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookConcreteOccurrenceRelationType;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.property.RepositoryPropertyType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.OccuringRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.OccurrenceRepositoryRelationContributionType;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurrenceRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurringRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseOccurrenceRepositoryRelationTypeDeclaration;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseOccurrenceRepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.type.relation.OccurrenceRepositoryRelationTypeID;

/*
 *	This RepositoryRelationType defines the role of a RepositoryObject that occures
 *	with a certain RepositoryPropertyType (and therefore in a RepositoryAttributeSet) 
 *	in a RepositoryObject (and the role which this prooerty has for this other object 
 *	respectively)
 */
public class OccurrenceRepositoryRelationType extends Abstract2DimensionsRepositoryRelationType<OccurrenceRepositoryRelationType, OccurrenceRepositoryRelationContributionType, OccuringRepositoryRelationContributionType> implements IOccurrenceRepositoryRelationType {

	
	/**
	 * Builds the base occurrence type under the root module's base relation type; neither
	 * contribution hook receives a property type, only the base object type.
	 */
	public static void loadBaseOccurrenceRelationType(
			RepositoryTypeManager typeManager, 
			final RegistrationTransaction meTa, 
			final RepositoryModuleType relatedModuleType
			) {

		final BaseRepositoryRelationType superRelationType = typeManager.getRootModuleType().getBaseRelationType();
		final RepositoryObjectType baseObjectType = typeManager.getRootModuleType().getBaseObjectType();
		// The ID is the fixed base occurrence ID, and false makes the type non-concrete.
		final OccurrenceRepositoryRelationType newRelationType = new OccurrenceRepositoryRelationType(typeManager, BaseOccurrenceRepositoryRelationTypeID.RELATION_TYPE_ID, false);
		meTa.execute(new RTAHookBaseOccurrenceRelationType(relatedModuleType, superRelationType, newRelationType));
		
		// C0_n is the cardinality given to the occurrence side.
		final OccurrenceRepositoryRelationContributionType occurenceRelationContributionType = new OccurrenceRepositoryRelationContributionType(typeManager, RepositoryRelationContributionTypeCardinality.C0_n);
		meTa.execute(new RTAHookAbstractOccurrenceRelationContributionType(baseObjectType, newRelationType, occurenceRelationContributionType));
		
		// The occurring side also gets C0_n; the trailing false is passed as is.
		final OccuringRepositoryRelationContributionType occuringRelationContributionType = new OccuringRepositoryRelationContributionType(typeManager, RepositoryRelationContributionTypeCardinality.C0_n, false);
		meTa.execute(new RTAHookAbstractOccuringRelationContributionType(baseObjectType, newRelationType, occuringRelationContributionType));

	}
		
	
	/**
	 * Creates the concrete occurrence type for one property type, with occuringObjectType as the
	 * object type that plays the occurring role.
	 */
	public static void loadConcreteOccurrenceRelationType(final RepositoryObjectType occuringObjectType, final RepositoryPropertyType occurencePropertyType, final RegistrationTransaction meTa) {
		
		final RepositoryTypeManager typeManager = occuringObjectType.getRepositoryTypeManagerImplementation();
		// The related object type is the owner of the property's attribute set, not
		// occuringObjectType, and it also fixes the module that receives the hook.
		final RepositoryObjectType relatedObjectType = occurencePropertyType.getAttributeSetType().getObjectType();
		final RepositoryModuleType relatedModuleType = relatedObjectType.getRelatedModuleTypeImplementation();
		
		// The ID combines the owning object type's ID with the property type's ID, so each owner
		// and property pair maps to one ID.
		final IRepositoryRelationTypeID relationTypeID = 	new OccurrenceRepositoryRelationTypeID(relatedObjectType.getRepositoryObjectTypeID(), occurencePropertyType.getRepositoryPropertyTypeID());

		// The super type is always the root module's base occurrence type, so that type must
		// already be available from the root module when this runs.
		final OccurrenceRepositoryRelationType superRelationType = typeManager.getRootModuleType().getBaseOccurrenceRelationType();
		final OccurrenceRepositoryRelationType newRelationType = new OccurrenceRepositoryRelationType(typeManager, relationTypeID, true);
		meTa.execute(new RTAHookConcreteOccurrenceRelationType(relatedModuleType, superRelationType, newRelationType));
		
		final OccurrenceRepositoryRelationContributionType occurenceRelationContributionType = new OccurrenceRepositoryRelationContributionType(typeManager, RepositoryRelationContributionTypeCardinality.C0_n);
		// Unlike the base case, the concrete hooks also receive the property type besides the
		// occurring object type.
		meTa.execute(new RTAHookConcreteOccurrenceRelationContributionType(occuringObjectType, occurencePropertyType, newRelationType, occurenceRelationContributionType));
		
		final OccuringRepositoryRelationContributionType occuringRelationContributionType = new OccuringRepositoryRelationContributionType(typeManager, RepositoryRelationContributionTypeCardinality.C0_n, false);
		meTa.execute(new RTAHookConcreteOccuringRelationContributionType(occuringObjectType, occurencePropertyType, newRelationType, occuringRelationContributionType));
	}

	// **************************************************************************
	//
	//		Methods
	//
	// **************************************************************************	

	// constructor
	protected OccurrenceRepositoryRelationType(final RepositoryTypeManager repositoryTypeManager, 
			final IRepositoryRelationTypeID repositoryRelationTypeID, 
			final boolean isConcrete) {
		// ROLE_OCCURENCE is passed first and ROLE_OCCURING second, which is what makes
		// contribution 1 the occurrence side and contribution 2 the occurring side.
		super(repositoryTypeManager, repositoryRelationTypeID, isConcrete, 
			BaseOccurrenceRepositoryRelationTypeDeclaration.RelationContributionTypes.ROLE_OCCURENCE, 
			BaseOccurrenceRepositoryRelationTypeDeclaration.RelationContributionTypes.ROLE_OCCURING);
	}

	/**
	 * The cast holds only while every direct sub-type is an occurrence type.
	 */
	@Override
	public final ICollection_<OccurrenceRepositoryRelationType> getDirectSubRelationTypes() {
		return (ICollection_<OccurrenceRepositoryRelationType>)super.getDirectSubRelationTypes();
	}
	
	@Override
	public final ICollection_<OccurrenceRepositoryRelationType> getAllInstanciableRelationTypesOfThisType() {
		return (ICollection_<OccurrenceRepositoryRelationType>)super.getAllInstanciableRelationTypesOfThisType();
	}
	
	/**
	 * Returns contribution 1, which the constructor bound to the occurrence role.
	 */
	public IOccurrenceRepositoryRelationContributionType getOccurrenceRelationContributionType() {
		return this.getRelationContributionType1();
	}

	/**
	 * Returns contribution 2, the occurring role.
	 */
	public IOccurringRepositoryRelationContributionType getOccurringRelationContributionType() {
		return this.getRelationContributionType2();
	}
}

/*
 * Registers cross-link relation types from their declarations inside a registration transaction,
 * as either abstract-derived or concrete types. Both static loaders follow the same order: read
 * and null-check the IDs and contribution collections, reject duplicate contribution IDs and an
 * already used type ID, resolve and vet the super type, create the new type, and execute a hook
 * through the transaction. They then load the common relation-type data and finally the
 * contribution types. Each contribution type is built by the contribution-type loader with this
 * instance as its owning relation type, so the new type must exist and be hooked in before any
 * contribution is loaded.
 */
package com.velrevia.repository.implementation.registration.type.relation;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookAbstractDerivedCrossLinkRelationType;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookConcreteCrossLinkRelationType;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.CrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relation.IConcreteCrossLinkRepositoryRelationTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IAbstractRepositoryRelationContributionTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IConcreteRepositoryRelationContributionTypeDeclaration;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;

public class CrossLinkRepositoryRelationType extends AbstractMultipleDimensionsRepositoryRelationType<CrossLinkRepositoryRelationContributionType> implements ICrossLinkRepositoryRelationType {


	/**
	 * Loads an abstract-derived cross-link type, which may declare both abstract and concrete
	 * contribution types; an invalid declaration is reported as EXRepositoryDeclarationInvalid
	 * through the checks below.
	 */
	public static void loadAbstractDerivedCrossLinkRelationType (
			final RepositoryTypeManager typeManager, 
			final RegistrationTransaction meTa,
			final IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration relationTypeDeclaration,
			final RepositoryModuleType relatedModuleType
			) throws EXRepositoryDeclarationInvalid {
		
		IRepositoryRelationTypeID relationTypeID = relationTypeDeclaration.getRelationTypeID();
		IRepositoryRelationTypeID superRelationTypeId = relationTypeDeclaration.getSuperRelationTypeID();
		
		ICollection_<IAbstractRepositoryRelationContributionTypeDeclaration> abstractRepositoryRelationContributionTypeDeclarations = relationTypeDeclaration.getAbstractCrossLinkRelationContributionTypeDeclarations();
		ICollection_<IConcreteRepositoryRelationContributionTypeDeclaration> concreteRepositoryRelationContributionTypeDeclarations = relationTypeDeclaration.getConcreteCrossLinkRelationContributionTypeDeclarations();
		
		// Both IDs are checked before use, since the super ID is compared and looked up further
		// down.
		RepositoryTypeManager.assertIdIsNotNull(meTa, IRepositoryRelationTypeID.class, relationTypeID);
		RepositoryTypeManager.assertIdIsNotNull(meTa, IRepositoryRelationTypeID.class, superRelationTypeId);
		
		RepositoryTypeManager.assertParameterIsNotNull(meTa, "abstract repository relation contribution type declarations", abstractRepositoryRelationContributionTypeDeclarations);
		RepositoryTypeManager.assertParameterIsNotNull(meTa, "concrete repository relation contribution type declarations", concreteRepositoryRelationContributionTypeDeclarations);
		
		// Abstract and concrete declarations are checked together, so an ID that appears once in
		// each collection is also rejected, before anything is created.
		assertThatAllRelationContributionsHaveDifferentIDs(meTa, abstractRepositoryRelationContributionTypeDeclarations, concreteRepositoryRelationContributionTypeDeclarations);
		
		// Checked before the new type is created, so an ID clash fails without executing any hook.
		typeManager.checkCrossLinkRelationTypeIDIsUnused(meTa, relationTypeID);
		
		// The root module's base relation type is tried first because it is matched by ID here
		// rather than through the cross-link lookup; any other super ID is resolved as a
		// cross-link type through the manager.
		AbstractRepositoryRelationType superRelationType = typeManager.getRootModuleType().getBaseRelationType();
		if(!IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(superRelationType.getRepositoryRelationTypeID(), superRelationTypeId)) {
			superRelationType = typeManager.getReferencedCrossLinkRelationType(meTa, superRelationTypeId);
		}
		// The chosen super type decides whether deriving from it is allowed; this runs before the
		// new type is built.
		superRelationType.checkToCanDeriveFrom(meTa);
		
		// false marks the type as not concrete, so it can carry abstract contribution types.
		final CrossLinkRepositoryRelationType newRelationType = new CrossLinkRepositoryRelationType(typeManager, relationTypeID, false);
		// The hook gets the module, the resolved super type and the new type and is executed
		// through the transaction before any contribution is loaded for this type.
		meTa.execute(new RTAHookAbstractDerivedCrossLinkRelationType(relatedModuleType, superRelationType, newRelationType));
		
		// Called on the class; it applies the data shared by all relation-type declarations to the
		// new instance.
		CrossLinkRepositoryRelationType.loadRelationType(meTa, relationTypeDeclaration, newRelationType);
		
		// Abstract contributions are loaded before concrete ones, each in the iteration order of
		// its collection.
		newRelationType.loadAbstractCrossLinkRelationContributionTypes(meTa, abstractRepositoryRelationContributionTypeDeclarations);
		newRelationType.loadConcreteCrossLinkRelationContributionTypes(meTa, concreteRepositoryRelationContributionTypeDeclarations);
	}
	
	/**
	 * Loads a concrete cross-link type; its declaration supplies only concrete contribution types.
	 */
	public static void loadConcreteCrossLinkRelationType (
			final RepositoryTypeManager typeManager, 
			final RegistrationTransaction meTa,
			final IConcreteCrossLinkRepositoryRelationTypeDeclaration relationTypeDeclaration,
			final RepositoryModuleType relatedModuleType
			) throws EXRepositoryDeclarationInvalid {
		
		IRepositoryRelationTypeID relationTypeID = relationTypeDeclaration.getRelationTypeID();
		IRepositoryRelationTypeID superRelationTypeId = relationTypeDeclaration.getSuperRelationTypeID();
		
		ICollection_<IConcreteRepositoryRelationContributionTypeDeclaration> concreteRepositoryRelationContributionTypeDeclarations = relationTypeDeclaration.getConcreteCrossLinkRelationContributionTypeDeclarations();
		
		RepositoryTypeManager.assertIdIsNotNull(meTa, IRepositoryRelationTypeID.class, relationTypeID);
		RepositoryTypeManager.assertIdIsNotNull(meTa, IRepositoryRelationTypeID.class, superRelationTypeId);
		
		RepositoryTypeManager.assertParameterIsNotNull(meTa, "concrete repository relation contribution type declarations", concreteRepositoryRelationContributionTypeDeclarations);
		
		// A concrete declaration has no abstract contributions, so an empty list lets the same
		// duplicate-ID check run over the concrete ones alone.
		assertThatAllRelationContributionsHaveDifferentIDs(meTa, new ArrayList_<IAbstractRepositoryRelationContributionTypeDeclaration>(0), concreteRepositoryRelationContributionTypeDeclarations);
		
		typeManager.checkCrossLinkRelationTypeIDIsUnused(meTa, relationTypeID);
		
		AbstractRepositoryRelationType superRelationType = typeManager.getRootModuleType().getBaseRelationType();
		if(!IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(superRelationType.getRepositoryRelationTypeID(), superRelationTypeId)) {
			superRelationType = typeManager.getReferencedCrossLinkRelationType(meTa, superRelationTypeId);
		}
		superRelationType.checkToCanDeriveFrom(meTa);
		
		// true marks the type as concrete; unlike the abstract loader, a concrete hook is executed
		// next.
		final CrossLinkRepositoryRelationType newRelationType = new CrossLinkRepositoryRelationType(typeManager, relationTypeID, true);
		meTa.execute(new RTAHookConcreteCrossLinkRelationType(relatedModuleType, superRelationType, newRelationType));
		
		CrossLinkRepositoryRelationType.loadRelationType(meTa, relationTypeDeclaration, newRelationType);
		
		newRelationType.loadConcreteCrossLinkRelationContributionTypes(meTa, concreteRepositoryRelationContributionTypeDeclarations);
		// Runs only after every contribution has been loaded, so the check sees the complete set
		// held by the new type.
		newRelationType.assertThatAllRelationContributionTypesAreConcrete();
	}
	
	
	// constructor
	public CrossLinkRepositoryRelationType(final RepositoryTypeManager repositoryTypeManager, 
			final IRepositoryRelationTypeID repositoryRelationTypeID, 
			final boolean isConcrete) {
		super(repositoryTypeManager, repositoryRelationTypeID, isConcrete);
	}
	
	/**
	 * The cast narrows the inherited collection and holds only while every direct sub-type
	 * registered under a cross-link type is itself a cross-link type.
	 */
	@Override
	public final ICollection_<CrossLinkRepositoryRelationType> getDirectSubRelationTypes() {
		return (ICollection_<CrossLinkRepositoryRelationType>)super.getDirectSubRelationTypes();
	}
	
	/**
	 * Narrowed by the same cast as the direct sub-types.
	 */
	@Override
	public final ICollection_<CrossLinkRepositoryRelationType> getAllInstanciableRelationTypesOfThisType() {
		return (ICollection_<CrossLinkRepositoryRelationType>)super.getAllInstanciableRelationTypesOfThisType();
	}
	
	/**
	 * Loads one declaration at a time; the first failure throws and stops the loop, so later
	 * declarations are not loaded.
	 */
	protected void loadAbstractCrossLinkRelationContributionTypes(
			RegistrationTransaction registrationTransaction,
			ICollection_<IAbstractRepositoryRelationContributionTypeDeclaration> declarations
			) throws EXRepositoryDeclarationInvalid {
		IIterator_<IAbstractRepositoryRelationContributionTypeDeclaration> i = declarations.iterator();
		while(i.hasNext()) {
			IAbstractRepositoryRelationContributionTypeDeclaration declaration = i.next();
			this.loadAbstractCrossLinkRelationContributionType(registrationTransaction, declaration);
		}
	}
	
	/**
	 * Hands the work to the contribution type's static loader, passing this type's manager and
	 * this instance as the owner of the new contribution.
	 */
	public void loadAbstractCrossLinkRelationContributionType(RegistrationTransaction registrationTransaction, IAbstractRepositoryRelationContributionTypeDeclaration declaration) throws EXRepositoryDeclarationInvalid {
		CrossLinkRepositoryRelationContributionType.loadAbstractCrossLinkRelationContributionType(
				this.getRepositoryTypeManagerImplementation(),
				registrationTransaction, 
				declaration, 
				this
			);
	}
	
	/**
	 * Same loop as for abstract declarations, over concrete ones.
	 */
	protected void loadConcreteCrossLinkRelationContributionTypes(
			RegistrationTransaction registrationTransaction, 
			ICollection_<IConcreteRepositoryRelationContributionTypeDeclaration> declarations
			) throws EXRepositoryDeclarationInvalid {
		IIterator_<IConcreteRepositoryRelationContributionTypeDeclaration> i = declarations.iterator();
		while(i.hasNext()) {
			IConcreteRepositoryRelationContributionTypeDeclaration declaration = i.next();
			this.loadConcreteCrossLinkRelationContributionType(registrationTransaction, declaration);
		}
	}
	
	/**
	 * Mirrors the abstract variant, using the concrete contribution loader.
	 */
	public void loadConcreteCrossLinkRelationContributionType(RegistrationTransaction registrationTransaction, IConcreteRepositoryRelationContributionTypeDeclaration declaration) throws EXRepositoryDeclarationInvalid {
		CrossLinkRepositoryRelationContributionType.loadConcreteCrossLinkRelationContributionType(
				this.getRepositoryTypeManagerImplementation(),
				registrationTransaction, 
				declaration, 
				this
			);
	}
}

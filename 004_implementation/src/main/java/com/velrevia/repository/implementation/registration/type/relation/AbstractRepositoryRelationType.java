/*
 * Provides the shared base for relation types. It holds the relation type ID and links each type
 * into a single-parent hierarchy: one abstract super type, plus direct subtypes keyed by ID. The
 * set of instanciable types in a subtree is computed once and cached. Super/subtype tests walk the
 * parent chain. Static helpers used during registration load a declaration's additional attribute
 * set types onto a new relation type. They also check that role IDs are unique across both the
 * abstract and the concrete contribution declarations.
 */
package com.velrevia.repository.implementation.registration.type.relation;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.item.RepositoryItemType;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.interFace.chassis.exceptions.EXMultipleIDUsage;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.item.IRepositoryItemTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.ICrossLinkRepositoryRelationTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IAbstractRepositoryRelationContributionTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IConcreteRepositoryRelationContributionTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionTypeDeclaration;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.attributeset.RepositoryAttributeSetTypeFinalizationType;
import com.velrevia.repository.interFace.registration.type.relation.IAbstractRepositoryRelationType;
import com.velrevia.repository.lib.high.declaration.data.item.ItemTypeID;
import com.velrevia.repository.lib.high.declaration.type.RepositoryDeclarationItemTypeID;

/**
 * Abstract repository relation type.
 */
public abstract class AbstractRepositoryRelationType extends RepositoryItemType implements IAbstractRepositoryRelationType {

	/*
	 * attributes
	 */

	public static final ItemTypeID ITEM_TYPE_ID = new RepositoryDeclarationItemTypeID(new KeySegment("relationtype"));

	/**
	 * Named values for the isConcrete constructor argument; IS_ABSTRACT is simply the negation.
	 */
	protected static final boolean IS_CONCRETE = true;
	protected static final boolean IS_ABSTRACT = !IS_CONCRETE;

	private final IRepositoryRelationTypeID repositoryRelationTypeID;

	/*
	 * static utility methods
	 */

	protected static void loadRelationType(final RegistrationTransaction registrationTransaction, final ICrossLinkRepositoryRelationTypeDeclaration relationTypeDeclaration, final AbstractRepositoryRelationType newRelationType) throws EXRepositoryDeclarationInvalid {

		// The declaration must supply a non-null collection, possibly empty; a null collection is
		// reported through the type manager against the transaction.
		final ICollection_<IRepositoryAttributeSetTypeDeclaration> attributeSetDeclarations = relationTypeDeclaration.getAdditionalAttributeSetTypeDeclarations();
		RepositoryTypeManager.assertParameterIsNotNull(registrationTransaction, "attribute set declarations", attributeSetDeclarations);

		// Each entry becomes a non-final attribute set type on the new relation type, in
		// collection order.
		newRelationType.loadAttributeSetTypes(registrationTransaction, attributeSetDeclarations);
	}

	protected static void assertThatAllRelationContributionsHaveDifferentIDs(final RegistrationTransaction registrationTransaction, final ICollection_<IAbstractRepositoryRelationContributionTypeDeclaration> abstractRepositoryRelationContributionTypeDeclarations, final ICollection_<IConcreteRepositoryRelationContributionTypeDeclaration> concreteRepositoryRelationContributionTypeDeclarations) throws EXRepositoryDeclarationInvalid {
		// A single set is shared across both calls, so a role ID used by both an abstract and a
		// concrete declaration is caught too.
		final ISetRW_<IItemTypeID> allRoleIDs = new HashSet_<IItemTypeID>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);

		assertThatCertainRelationContributionsHaveDifferentIDs(registrationTransaction, abstractRepositoryRelationContributionTypeDeclarations, allRoleIDs);
		assertThatCertainRelationContributionsHaveDifferentIDs(registrationTransaction, concreteRepositoryRelationContributionTypeDeclarations, allRoleIDs);
	}

	private static void assertThatCertainRelationContributionsHaveDifferentIDs(final RegistrationTransaction registrationTransaction, final ICollection_<? extends IRepositoryRelationContributionTypeDeclaration> repositoryRelationContributionTypeDeclarations, final ISetRW_<IItemTypeID> allRoleIDs) throws EXRepositoryDeclarationInvalid {
		for (final IRepositoryRelationContributionTypeDeclaration abstractRepositoryRelationContributionTypeDeclaration : repositoryRelationContributionTypeDeclarations) {

			final IRepositoryRelationContributionRoleID currentRoleID = abstractRepositoryRelationContributionTypeDeclaration.getRelationContributionRoleID();

			// A non-null result means an equal ID was already in the set. For roles A, B, A, the
			// third entry throws with A. The error is reported against the transaction's module
			// type ID, not this relation.
			final IItemTypeID replacedID = allRoleIDs.replace(currentRoleID);

			if (replacedID != null) {
				throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new EXMultipleIDUsage(replacedID));
			}
		}
	}

	/*
	 * attributes
	 */

	AbstractRepositoryRelationType abstractSuperRelationType = null;
	/**
	 * Direct subtypes keyed by relation type ID; together with abstractSuperRelationType this
	 * forms the hierarchy walked below.
	 */
	IMapRW_<IRepositoryRelationTypeID, AbstractRepositoryRelationType> directSubRelationTypes = new HashMap_<IRepositoryRelationTypeID, AbstractRepositoryRelationType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
	/**
	 * Stays null until the first getAllInstanciableRelationTypesOfThisType call; after that the
	 * set is reused and nothing here clears it.
	 */
	private ISetRW_<AbstractRepositoryRelationType> allInstanciableSubTypesCache = null;

	/*
	 * constructors
	 */

	protected AbstractRepositoryRelationType(final RepositoryTypeManager repositoryTypeManager, final IRepositoryRelationTypeID repositoryRelationTypeID, final boolean isConcrete) {
		// Passes the abstract flag and the concrete flag to the item type; the two are always
		// opposite.
		super(repositoryTypeManager, !isConcrete, isConcrete);

		Assert.checkArgumentBeeingNotNull(repositoryRelationTypeID);

		this.repositoryRelationTypeID = repositoryRelationTypeID;
	}

	/*
	 * interFace
	 */

	public final IItemTypeID getItemTypeID() {
		// Every relation type reports the same item type ID; individual types are told apart by
		// getRepositoryRelationTypeID.
		return AbstractRepositoryRelationType.ITEM_TYPE_ID;
	}

	@Override
	public final IRepositoryItemTypeID getRepositoryItemTypeID() {
		return getRepositoryRelationTypeID();
	}

	public final IRepositoryRelationTypeID getRepositoryRelationTypeID() {
		return this.repositoryRelationTypeID;
	}

	@Override
	public final AbstractRepositoryRelationType getAbstractSuperRelationType() {
		// Null for a type with no super type, which ends the loop in isInSuperSubTypeRelation.
		return this.abstractSuperRelationType;
	}

	public ICollection_<? extends AbstractRepositoryRelationType> getDirectSubRelationTypes() {
		return this.directSubRelationTypes.values();
	}

	/**
	 * Synchronized so that concurrent first callers build the cache only once. For an abstract
	 * root R with concrete subtypes S1 and S2, and a concrete S3 under S2, the result is {S1, S2,
	 * S3}.
	 */
	public synchronized ICollection_<? extends AbstractRepositoryRelationType> getAllInstanciableRelationTypesOfThisType() {
		if (this.allInstanciableSubTypesCache == null) {
			// The set hashes by declaration item ID, so each type is held once however the tree is
			// reached.
			this.allInstanciableSubTypesCache = new HashSet_<AbstractRepositoryRelationType>(IRepositoryDeclarationItem.EQUAL_ID_HASHER);
			addAllInstanciableSubtypes(this.allInstanciableSubTypesCache);
		}
		return this.allInstanciableSubTypesCache;
	}

	private void addAllInstanciableSubtypes(final ISetRW_<AbstractRepositoryRelationType> allInstanciableSubTypes) {
		// Depth-first: this type is added first if instanciable, then each direct subtype adds
		// itself and its own subtree into the same set.
		if (canBeInstanciated()) {
			allInstanciableSubTypes.add(this);
		}

		for (final AbstractRepositoryRelationType subRelationType : getDirectSubRelationTypes()) {
			subRelationType.addAllInstanciableSubtypes(allInstanciableSubTypes);
		}
	}

	public final boolean isSubTypeOf(final IAbstractRepositoryRelationType superType) {
		return isInSuperSubTypeRelation(superType, this);
	}

	public final boolean isSuperTypeOf(final IAbstractRepositoryRelationType subType) {
		return isInSuperSubTypeRelation(this, subType);
	}

	private static boolean isInSuperSubTypeRelation(final IAbstractRepositoryRelationType superType, final IAbstractRepositoryRelationType subType) {
		// Climbs from subType through getAbstractSuperRelationType, comparing by reference. A type
		// therefore counts as its own sub- and super type. With C under B under A, isSubTypeOf(A)
		// on C checks C, then B, then A, and returns true.
		IAbstractRepositoryRelationType currentSuperType = subType;
		boolean isInSuperSubTypeRelation = false;

		while ((isInSuperSubTypeRelation == false) && (currentSuperType != null)) {

			isInSuperSubTypeRelation |= (currentSuperType == superType);

			currentSuperType = currentSuperType.getAbstractSuperRelationType();
		}

		return isInSuperSubTypeRelation;
	}

	/*
	 * utility methods
	 */

	private void loadAttributeSetTypes(final RegistrationTransaction registrationTransaction, final ICollection_<IRepositoryAttributeSetTypeDeclaration> attributeSetDeclarations) throws EXRepositoryDeclarationInvalid {
		for (final IRepositoryAttributeSetTypeDeclaration repositoryAttributeSetTypeDeclaration : attributeSetDeclarations) {
			loadAttributeSetType(registrationTransaction, repositoryAttributeSetTypeDeclaration);
		}
	}

	/**
	 * Loads one attribute set type onto this relation type, always as not final.
	 */
	public void loadAttributeSetType(final RegistrationTransaction registrationTransaction, final IRepositoryAttributeSetTypeDeclaration declaration) throws EXRepositoryDeclarationInvalid {
		RepositoryAttributeSetType.load(this, registrationTransaction, declaration, RepositoryAttributeSetTypeFinalizationType.IS_NOT_FINAL);
	}

	public void checkRelationContributionRoleIDIsUnused(final RegistrationTransaction registrationTransaction, final IRepositoryRelationContributionRoleID id) throws EXRepositoryDeclarationInvalid {
		// Fails through the type manager when a contribution is already registered under this role
		// ID.
		RepositoryTypeManager.assertDeclarationItemIsNotFound(registrationTransaction, id, findRelationContributionType(id));
	}
}

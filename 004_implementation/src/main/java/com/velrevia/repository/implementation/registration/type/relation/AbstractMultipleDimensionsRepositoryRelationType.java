/*
 * Stores a relation type's contribution types in a map keyed by role ID, hashed with the item type
 * ID hasher. Lookups come in three strengths. find returns null on a miss. get turns a miss into
 * an argument assertion failure. findReferenced reports a miss as a declaration error through the
 * registration transaction. Subclasses can also require every registered contribution to be
 * concrete before the declaration is accepted. The map field has package visibility, so it is
 * filled from within this package.
 */
package com.velrevia.repository.implementation.registration.type.relation;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.interFace.chassis.exceptions.EXRelationContributionTypeIsAbstract;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IAbstractRepositoryRelationContributionType;

/**
 * Abstract repository relation type whose relation contribution types are kept by their role IDs.
 */
public abstract class AbstractMultipleDimensionsRepositoryRelationType<RCTT extends AbstractRepositoryRelationContributionType<? extends AbstractRepositoryRelationType>> extends AbstractRepositoryRelationType {

	/*
	 * attributes
	 */

	IMapRW_<IRepositoryRelationContributionRoleID, RCTT> relationContributionTypes = new HashMap_<IRepositoryRelationContributionRoleID, RCTT>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);

	/*
	 * constructors
	 */

	protected AbstractMultipleDimensionsRepositoryRelationType(final RepositoryTypeManager repositoryTypeManager, final IRepositoryRelationTypeID repositoryRelationTypeID, final boolean isConcrete) {
		super(repositoryTypeManager, repositoryRelationTypeID, isConcrete);
	}

	/*
	 * interFace
	 */

	@Override
	public final ICollection_<? extends RCTT> getAllRelationContributionTypes() {
		// Returns the map's values collection, with one entry per registered role.
		return this.relationContributionTypes.values();
	}

	@Override
	public final RCTT findRelationContributionType(final IRepositoryRelationContributionRoleID roleID) {
		// Yields null when no contribution is registered under the role ID.
		return this.relationContributionTypes.getByKey(roleID);
	}

	@Override
	public final RCTT getRelationContributionType(final IRepositoryRelationContributionRoleID roleID) {
		final RCTT relationContributionType = findRelationContributionType(roleID);
		// Unlike find, an unknown role is treated as a caller error rather than a normal outcome.
		Assert.checkArgumentBeeingNotNull(relationContributionType);
		return relationContributionType;
	}

	/*
	 * utility methods
	 */

	protected void assertThatAllRelationContributionTypesAreConcrete() throws EXRepositoryDeclarationInvalid {
		// Stops at the first abstract contribution found. The error names this relation type and
		// wraps the offending role ID.
		for (final IAbstractRepositoryRelationContributionType relationContributionType : getAllRelationContributionTypes()) {
			if (!relationContributionType.isConcreteType()) {
				throw new EXRepositoryDeclarationInvalid(getRepositoryRelationTypeID(), new EXRelationContributionTypeIsAbstract(relationContributionType.getRepositoryRelationContributionRoleID()));
			}
		}
	}

	public RCTT findReferencedRelationContributionType(final RegistrationTransaction registrationTransaction, final IRepositoryRelationContributionRoleID id) throws EXRepositoryDeclarationInvalid {
		final RCTT type = findRelationContributionType(id);
		// The type manager checks that the lookup result is present and reports a missing ID
		// against the transaction, so a declaration that references an unknown role becomes a
		// declaration error.
		RepositoryTypeManager.assertDeclarationItemIsFound(registrationTransaction, id, type);
		return type;
	}
}

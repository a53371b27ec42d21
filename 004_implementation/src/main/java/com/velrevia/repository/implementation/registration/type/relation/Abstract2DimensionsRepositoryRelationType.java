/*
 * Models a relation type with exactly two contribution roles, whose role IDs are fixed at
 * construction. Each typed accessor looks its role up in the inherited role-keyed contribution map
 * and narrows the result to the subclass's contribution type.
 */
package com.velrevia.repository.implementation.registration.type.relation;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public abstract class Abstract2DimensionsRepositoryRelationType<RTT extends AbstractRepositoryRelationType, RCTT1 extends AbstractRepositoryRelationContributionType<? extends RTT>, RCTT2 extends AbstractRepositoryRelationContributionType<? extends RTT>> extends AbstractMultipleDimensionsRepositoryRelationType<AbstractRepositoryRelationContributionType<RTT>> {

	private final IRepositoryRelationContributionRoleID roleID1;
	private final IRepositoryRelationContributionRoleID roleID2;

	/*
	 * constructors
	 */

	protected Abstract2DimensionsRepositoryRelationType(final RepositoryTypeManager repositoryTypeManager, final IRepositoryRelationTypeID repositoryRelationTypeID, final boolean isConcrete, final IRepositoryRelationContributionRoleID roleID1, final IRepositoryRelationContributionRoleID roleID2) {
		super(repositoryTypeManager, repositoryRelationTypeID, isConcrete);

		// Both IDs must be non-null because the accessors use them as lookup keys.
		Assert.checkArgumentBeeingNotNull(roleID1);
		Assert.checkArgumentBeeingNotNull(roleID2);

		this.roleID1 = roleID1;
		this.roleID2 = roleID2;
	}

	/**
	 * The cast is unchecked: after erasure it only checks against the contribution base class, so
	 * a wrong subtype shows up where the caller uses the result. A missing role fails in
	 * getRelationContributionType.
	 */
	@SuppressWarnings("unchecked")
	protected final RCTT1 getRelationContributionType1() {
		return (RCTT1) super.getRelationContributionType(this.roleID1);
	}

	@SuppressWarnings("unchecked")
	protected final RCTT2 getRelationContributionType2() {
		return (RCTT2) super.getRelationContributionType(this.roleID2);
	}
}

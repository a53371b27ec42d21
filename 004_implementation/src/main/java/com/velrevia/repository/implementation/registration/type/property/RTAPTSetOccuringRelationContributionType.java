/*
 * Registration action that links a property type to an occurring relation contribution type
 * through its package-private field. dodo sets the link and undo removes it. Each first checks the
 * field's current state, so an undo must follow its dodo, and two dodo calls on one property type
 * with no undo between them fail the second check.
 */
package com.velrevia.repository.implementation.registration.type.property;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relationcontribution.OccuringRepositoryRelationContributionType;

public class RTAPTSetOccuringRelationContributionType implements IRegistrationAction {

	private final RepositoryPropertyType propertyType;
	private final OccuringRepositoryRelationContributionType occuringRepositoryRelationContributionType;

	/**
	 * A null contribution type is refused here because a null field is what marks the link as
	 * absent.
	 */
	public RTAPTSetOccuringRelationContributionType(RepositoryPropertyType propertyType, OccuringRepositoryRelationContributionType occuringRepositoryRelationContributionType) {
		Assert.checkArgumentBeeingNotNull(propertyType);
		Assert.checkArgumentBeeingNotNull(occuringRepositoryRelationContributionType);
		this.propertyType = propertyType;
		this.occuringRepositoryRelationContributionType = occuringRepositoryRelationContributionType;
	}

	@Override
	public void dodo() {
		Assert.checkState(propertyType.occuringRepositoryRelationContributionType == null);
		propertyType.occuringRepositoryRelationContributionType = occuringRepositoryRelationContributionType;
	}

	@Override
	public void undo() {
		Assert.checkState(propertyType.occuringRepositoryRelationContributionType != null);
		propertyType.occuringRepositoryRelationContributionType = null;
	}
}

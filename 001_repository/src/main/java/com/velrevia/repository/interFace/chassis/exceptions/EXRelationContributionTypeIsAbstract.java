/*
 * A checked exception reporting that the relation contribution with the given role ID is not
 * concrete.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public class EXRelationContributionTypeIsAbstract extends Exception {

	private final IRepositoryRelationContributionRoleID id;

	public EXRelationContributionTypeIsAbstract(IRepositoryRelationContributionRoleID id) {
		Assert.checkArgumentBeeingNotNull(id);
		this.id = id;
	}

	public IRepositoryRelationContributionRoleID getRelationContributionRoleID() {
		return id;
	}
	
	@Override
	public String getMessage() {
		// Built from the role ID's toString; for ID R this gives "the contribution with the role
		// ID R is not concrete".
		return new StringBuilder("the contribution with the role ID ").append(id.toString()).append(" is not concrete").toString();
	}
}

/*
 * A checked exception raised when a relation contribution that is already concrete is overwritten,
 * identified by its role ID.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public class EXOverwrittenConcreteRelationContributionType extends Exception {

	private final IRepositoryRelationContributionRoleID id;

	public EXOverwrittenConcreteRelationContributionType(IRepositoryRelationContributionRoleID id) {
		Assert.checkArgumentBeeingNotNull(id);
		this.id = id;
	}

	public IRepositoryRelationContributionRoleID getRelationContributionRoleID() {
		return id;
	}
	
	@Override
	public String getMessage() {
		// Uses the role ID's toString; for ID R the message is "the contribution with the role ID
		// R is overwritten, but it is already concrete".
		return new StringBuilder("the contribution with the role ID ").append(id.toString()).append(" is overwritten, but it is already concrete").toString();
	}
}

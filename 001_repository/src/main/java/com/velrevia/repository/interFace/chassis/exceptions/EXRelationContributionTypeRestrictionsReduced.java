/*
 * A checked exception raised when overwriting a relation contribution would reduce its
 * restrictions, identified by its role ID.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public class EXRelationContributionTypeRestrictionsReduced extends Exception {

	private final IRepositoryRelationContributionRoleID id;

	public EXRelationContributionTypeRestrictionsReduced(IRepositoryRelationContributionRoleID id) {
		Assert.checkArgumentBeeingNotNull(id);
		this.id = id;
	}

	public IRepositoryRelationContributionRoleID getRelationContributionRoleID() {
		return id;
	}
	
	@Override
	public String getMessage() {
		// For role ID R the message is "the restrictions of the contribution with the role ID R
		// are reduced by overwriting".
		return new StringBuilder("the restrictions of the contribution with the role ID ").append(id.toString()).append(" are reduced by overwriting").toString();
	}
}

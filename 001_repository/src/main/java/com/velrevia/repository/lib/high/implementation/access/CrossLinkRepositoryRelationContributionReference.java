/*
 * Identifies one contribution of a cross-link relation by a relation reference and a contribution
 * role ID. It can be built from those two parts directly, or from a live contribution, in which
 * case the role comes from the contribution's type and the relation is captured as a sample at
 * construction time.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relationcontribution.ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.data.relationcontribution.ICrossLinkRepositoryRelationContributionReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public class CrossLinkRepositoryRelationContributionReference implements ICrossLinkRepositoryRelationContributionReference {
	
	ICrossLinkRepositoryRelationReference relationReference;
	IRepositoryRelationContributionRoleID relationContributionRoleID;
	
	/**
	 * Stores both parts as given, with no null checks.
	 */
	public CrossLinkRepositoryRelationContributionReference(ICrossLinkRepositoryRelationReference relationReference, IRepositoryRelationContributionRoleID relationContributionRoleID) {
		this.relationReference = relationReference;
		this.relationContributionRoleID = relationContributionRoleID;
	}


	/**
	 * Wrapping the contribution's relation in a new relation reference samples it now; if that
	 * snapshot cannot be taken, EXNotReproducibleSnapshot propagates and no reference is built.
	 */
	public CrossLinkRepositoryRelationContributionReference(ICrossLinkRepositoryRelationContribution relationContribution) throws EXNotReproducibleSnapshot {
		this.relationContributionRoleID = relationContribution.getRelationContributionType().getRepositoryRelationContributionRoleID();
		this.relationReference = new CrossLinkRepositoryRelationReference(relationContribution.getRelation());
	}

	public IRepositoryRelationContributionRoleID getRelationContributionRoleID() {
		return this.relationContributionRoleID;
	}

	public ICrossLinkRepositoryRelationReference getRelationReference() {
		return this.relationReference;
	}
	
}

/*
 * Child-side contribution to a parent-child relation. It narrows the inherited type accessor to
 * the child contribution type and the relation accessor to the parent-child relation.
 */
package com.velrevia.repository.interFace.data.relationcontribution;

import com.velrevia.repository.interFace.data.relation.IParentChildRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IChildRepositoryRelationContributionType;

public interface IChildRepositoryRelationContribution extends IRepositoryRelationContribution2 {

	public IChildRepositoryRelationContributionType getRelationContributionType();
	
	/**
	 * Fails with EXNotReproducibleSnapshot when the relation cannot be found in the snapshot's
	 * time line.
	 */
	public IParentChildRepositoryRelation getRelation() throws EXNotReproducibleSnapshot;
	
}

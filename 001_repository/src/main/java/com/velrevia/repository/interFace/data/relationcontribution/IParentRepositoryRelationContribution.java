/*
 * Parent-side contribution to a parent-child relation. It narrows the inherited type and relation
 * accessors to parent forms and adds access to the contributing attribute set.
 */
package com.velrevia.repository.interFace.data.relationcontribution;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.relation.IParentChildRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IParentRepositoryRelationContributionType;

public interface IParentRepositoryRelationContribution extends IRepositoryRelationContribution2 {

	public IParentRepositoryRelationContributionType getRelationContributionType();
	
	/**
	 * Deprecated in favour of getAttributeSet. Both accessors can throw EXNotReproducibleSnapshot
	 * when the data is not found in the time line.
	 */
	@Deprecated // use #getAttributeSet instead
	public IRepositoryObject getObject() throws EXNotReproducibleSnapshot;

	public IRepositoryAttributeSet getAttributeSet() throws EXNotReproducibleSnapshot;

	public IParentChildRepositoryRelation getRelation() throws EXNotReproducibleSnapshot;
}

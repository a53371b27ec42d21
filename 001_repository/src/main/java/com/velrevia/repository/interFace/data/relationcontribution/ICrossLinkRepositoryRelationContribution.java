/*
 * Contribution to a cross-link relation. It narrows the inherited type and relation accessors to
 * their cross-link forms and adds access to the attribute set behind the contribution.
 */
package com.velrevia.repository.interFace.data.relationcontribution;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

public interface ICrossLinkRepositoryRelationContribution extends IRepositoryRelationContribution2 {

	public ICrossLinkRepositoryRelationContributionType getRelationContributionType();
	
	/**
	 * Deprecated in favour of getAttributeSet below, which throws the same
	 * EXNotReproducibleSnapshot.
	 */
	@Deprecated // use #getAttributeSet instead
	public IRepositoryObject getObject() throws EXNotReproducibleSnapshot;

	public IRepositoryAttributeSet getAttributeSet() throws EXNotReproducibleSnapshot;

	/**
	 * Overrides the base accessor with a covariant cross-link return type.
	 */
	public ICrossLinkRepositoryRelation getRelation() throws EXNotReproducibleSnapshot;

}

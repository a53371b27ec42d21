/*
 * Declares a cross-link relation as a repository item whose relation type is narrowed to a
 * cross-link type. It gives access to each contribution by its contribution type and to a sample
 * of the whole relation; both accessors may throw EXNotReproducibleSnapshot.
 */
package com.velrevia.repository.interFace.data.relation;

import com.velrevia.repository.interFace.data.relationcontribution.ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

public interface ICrossLinkRepositoryRelation extends IAbstractRepositoryRelation {
	
	@Override
	public ICrossLinkRepositoryRelationType getRelationType();
	
	public ICrossLinkRepositoryRelationContribution getRelationContribution(ICrossLinkRepositoryRelationContributionType relationContributionType) throws EXNotReproducibleSnapshot;
	
	public ICrossLinkRepositoryRelationSample sample() throws EXNotReproducibleSnapshot;
}

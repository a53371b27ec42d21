/*
 * Related-type interface for exceptions about one cross-link relation, given by its reference and
 * the set of affected contribution roles; routed to caseCrossLinkRelationRelated.
 */
package com.velrevia.repository.interFace.exceptions;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public interface IEXCrossLinkRelationRelated extends IEXRepositoryRelated {
	
	public ICrossLinkRepositoryRelationReference getRelationReference();

	public ISet_<IRepositoryRelationContributionRoleID> getAffectedRelatationContributions();
	
	
}

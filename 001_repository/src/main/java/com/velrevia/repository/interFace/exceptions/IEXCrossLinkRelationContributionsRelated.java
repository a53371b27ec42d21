/*
 * Related-type interface for exceptions about several single-contribution cross-link relation
 * references; switchRelatedType routes it to caseCrossLinkRelationContributionsRelated.
 */
package com.velrevia.repository.interFace.exceptions;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution;

public interface IEXCrossLinkRelationContributionsRelated extends IEXRepositoryRelated {
	public ISet_<ICrossLinkRepositoryRelationsReferenceWithOnlyOneContribution> getRelationContributionsReferences();
}

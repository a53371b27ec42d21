/*
 * Marks a cross-link relation whose related objects for some contributions could not be matched.
 * It hands the contributions to EXRelatedObject unchanged. The unmatched ones become its erroneous
 * contributions, and the fine ones become its affected roles.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationContributionTypeRO;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;

import java.util.Collection;

public class EXRelatedObjectNotMatched extends EXRelatedObject {
	
	/**
	 * When a role appears in several inputs, the base constructor's loop order decides which
	 * object ID it keeps.
	 */
	public EXRelatedObjectNotMatched(final ICrossLinkRepositoryRelationType relationType, final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> relatedObjectOK_contributions,
			final Collection<ICrossLinkRelationContributionTypeRO> relatedObjectNotMatched_contributions, final Collection<ICrossLinkRelationContributionTypeRO> remainingContributions) {
		super(relationType, relatedObjectOK_contributions, relatedObjectNotMatched_contributions, remainingContributions);
	}

}

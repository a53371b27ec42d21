/*
 * Related-type interface for exceptions about a cross-link relation given by its type ID and, for
 * each contribution role, an object ID whose class getObjectIDType reports, plus the affected
 * roles; switchRelatedType routes it to
 * caseCrossLinkRelationRelatedWithContributionsOfSpecialType.
 */
package com.velrevia.repository.interFace.exceptions;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public interface IEXCrossLinkRelationRelatedWithContributionsOfSpecialType extends IEXRepositoryRelated {
	
	public IRepositoryRelationTypeID getRelationTypeID();

	public ISet_<IRepositoryRelationContributionRoleID> getRelationContributionRoleIDs();
	
	public Class<?> getObjectIDType(IRepositoryRelationContributionRoleID roleID);
	
	public Object getObjectID(final IRepositoryRelationContributionRoleID roleID);

	public ISet_<IRepositoryRelationContributionRoleID> getAffectedRelatationContributions();
	
	
}

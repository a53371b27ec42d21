package com.velrevia.repository.interFace.dataaccess.locksandpermissions;

import com.velrevia.repository.interFace.data.IRepositoryReference;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

import java.util.Map;

/**
 * This interface represents a repository relation or even a set of repository
 * relations for a permission check.
 * 
 * A cross references repository relation contains a number of references, one
 * for each relation contribution. This class does not always have enough
 * details to totally reference the contribution of this relation, but at least
 * it can "point" to them.
 */
public interface ICrossLinkRepositoryRelationsReferenceForPermissionCheck extends IRepositoryReference {

	/**
	 * Type ID shared by the relation or set of relations this reference points to.
	 */
	public IRepositoryRelationTypeID getRelationTypeID();

	/**
	 * Keyed by contribution role; each value names the related object and possibly the parent
	 * against which permission is checked instead.
	 */
	public Map<IRepositoryRelationContributionRoleID, PermissionCheckRelationContribution> getRelationContributions();
	
}

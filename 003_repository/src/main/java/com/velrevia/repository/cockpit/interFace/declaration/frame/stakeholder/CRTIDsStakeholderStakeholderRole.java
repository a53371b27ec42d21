/*
 * Declares the relation type that links a stakeholder to a stakeholder role, derived from the base
 * repository relation type. It also declares one contribution role ID for each end of the link,
 * each scoped by the relation type ID.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.stakeholder;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseRepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.type.relation.RepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.type.relationcontribution.RepositoryRelationContributionRoleID;

public class CRTIDsStakeholderStakeholderRole {
	
	/**
	 * This line must precede RELATION_TYPE_ID, since that field calls createSubTypeID on it during
	 * static initialisation.
	 */
	private static final RepositoryRelationTypeID			SUPER_TYPE_RELATION_TYPE_ID						= BaseRepositoryRelationTypeID.RELATION_TYPE_ID;
	public static final RepositoryRelationTypeID			RELATION_TYPE_ID								= SUPER_TYPE_RELATION_TYPE_ID.createSubTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("stakeholderstakeholderrole"));
	
	/**
	 * Identifies the stakeholder end of the relation.
	 */
	public static final RepositoryRelationContributionRoleID	RELATION_CONTRIBUTION_ROLE_ID_STAKEHOLDER	= new RepositoryRelationContributionRoleID(RELATION_TYPE_ID, new KeySegment("stakeholder"));
	/**
	 * Identifies the role end; its segment "stakeholderrole" is distinct from "stakeholder" on the
	 * other end, which keeps the two contribution roles apart.
	 */
	public static final RepositoryRelationContributionRoleID	RELATION_CONTRIBUTION_ROLE_ID_ROLE			= new RepositoryRelationContributionRoleID(RELATION_TYPE_ID, new KeySegment("stakeholderrole"));

    
	private CRTIDsStakeholderStakeholderRole() {
    }
}

/*
 * Declares the infolink relation type as a subtype of the base repository relation type, plus two
 * contribution roles, moduleData and modelElement, that both belong to that relation type.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.infolink;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseRepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.type.relation.RepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.type.relationcontribution.RepositoryRelationContributionRoleID;

public class CRTIDsInfoLink {

	public static final RepositoryRelationTypeID SUPER_TYPE_RELATION_TYPE_ID = BaseRepositoryRelationTypeID.RELATION_TYPE_ID;
	/**
	 * Must stay below SUPER_TYPE_RELATION_TYPE_ID: the subtype is derived from that value, and
	 * Java rejects a simple-name forward reference in a static initializer.
	 */
	public static final RepositoryRelationTypeID RELATION_TYPE_ID = SUPER_TYPE_RELATION_TYPE_ID
		.createSubTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("infolink"));
	/**
	 * Both roles are keyed on RELATION_TYPE_ID, so they must follow it in the same way.
	 */
	public static final RepositoryRelationContributionRoleID RELATION_CONTRIBUTION_ROLE_ID_MODULEDATA = new RepositoryRelationContributionRoleID(RELATION_TYPE_ID, new KeySegment("moduleData"));
	public static final RepositoryRelationContributionRoleID RELATION_CONTRIBUTION_ROLE_ID_MODELELEMENT = new RepositoryRelationContributionRoleID(RELATION_TYPE_ID, new KeySegment("modelElement"));

	private CRTIDsInfoLink() {
	}
}

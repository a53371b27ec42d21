/*
 * Declares the stakeholder role object type as a subtype of the cockpit data object type, with
 * property IDs for its name and description.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.stakeholder;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.cockpit.interFace.declaration.frame.project.COTIDsCockpitData;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;

public class COTIDsStakeholderRole {
	
	/**
	 * This must come before OBJECT_TYPE_ID, because static fields initialise top to bottom.
	 */
	private static final RepositoryObjectTypeID		SUPER_TYPE_OBJECT_TYPE_ID			= COTIDsCockpitData.OBJECT_TYPE_ID;
	public static final RepositoryObjectTypeID		OBJECT_TYPE_ID						= SUPER_TYPE_OBJECT_TYPE_ID.createSubTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("stakeholderrole"));
	
	/**
	 * The key segment "stakeholderrolename" is scoped by this role type.
	 */
	public static final RepositoryPropertyTypeID	PROPERTY_TYPE_ID_NAME				= new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("stakeholderrolename"));
    /**
     * The segment "description" also appears on the stakeholder type, but the two IDs differ
     * because each is paired with its own object type ID.
     */
    public static final RepositoryPropertyTypeID	PROPERTY_TYPE_ID_DESCRIPTION		= new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("description"));
    
    
	private COTIDsStakeholderRole() {
    }
}

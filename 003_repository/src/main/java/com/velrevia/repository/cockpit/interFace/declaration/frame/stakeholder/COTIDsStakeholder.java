/*
 * Declares the stakeholder object type as a subtype of the cockpit data object type, along with
 * the property type IDs a stakeholder carries. Each property ID pairs OBJECT_TYPE_ID with its own
 * key segment, so the property constants depend on OBJECT_TYPE_ID being built first.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.stakeholder;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.cockpit.interFace.declaration.frame.project.COTIDsCockpitData;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;

public class COTIDsStakeholder {
	
	/**
	 * Static fields initialise in textual order, so this line must stay above OBJECT_TYPE_ID;
	 * moving it below would leave it null when createSubTypeID is called, and class initialisation
	 * would fail.
	 */
	private static final RepositoryObjectTypeID		SUPER_TYPE_OBJECT_TYPE_ID			=  COTIDsCockpitData.OBJECT_TYPE_ID;
	/**
	 * The subtype ID combines the parent type with the cockpit namespace and the segment
	 * "stakeholder".
	 */
	public static final RepositoryObjectTypeID		OBJECT_TYPE_ID						= SUPER_TYPE_OBJECT_TYPE_ID.createSubTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("stakeholder"));
	
	/**
	 * The name property uses the segment "stakeholdername" rather than "name".
	 */
	public static final RepositoryPropertyTypeID	PROPERTY_TYPE_ID_NAME				= new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("stakeholdername"));

	/**
	 * The remaining properties each use a segment equal to their field suffix in lower case, and
	 * all of them are scoped by OBJECT_TYPE_ID.
	 */
	public static final RepositoryPropertyTypeID	PROPERTY_TYPE_ID_SERVER_USER_NAME	= new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("server_username"));
	public static final RepositoryPropertyTypeID	PROPERTY_TYPE_ID_EMAIL				= new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("email"));
    public static final RepositoryPropertyTypeID	PROPERTY_TYPE_ID_COMPANY			= new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("company"));
	public static final RepositoryPropertyTypeID	PROPERTY_TYPE_ID_FAX				= new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("fax"));
	public static final RepositoryPropertyTypeID	PROPERTY_TYPE_ID_TELEPHONE			= new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("telephone"));
	public static final RepositoryPropertyTypeID	PROPERTY_TYPE_ID_ADDRESS			= new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("address"));
	public static final RepositoryPropertyTypeID	PROPERTY_TYPE_ID_DESCRIPTION		= new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("description"));
	
    /**
     * The private constructor blocks instantiation; only the constants are used.
     */
    private COTIDsStakeholder() {
    }
}

package com.velrevia.repository.cockpit.interFace.declaration.frame.project;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;

public class COTIDsProject {

	/**
	 * Kept private, so outside code reaches the parent only through
	 * COTIDsCockpitData.OBJECT_TYPE_ID.
	 */
	private static final RepositoryObjectTypeID SUPER_TYPE_OBJECT_TYPE_ID = COTIDsCockpitData.OBJECT_TYPE_ID;
	
	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = SUPER_TYPE_OBJECT_TYPE_ID.createSubTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("project"));
	/**
	 * The name and description keys repeat those in COTIDsPlan and COTIDsModelElement, yet each is
	 * created against this class's OBJECT_TYPE_ID rather than shared.
	 */
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_NAME = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("name"));
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_DESCRIPTION = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("description"));
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_COPYRIGHT = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("copyright"));
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_LANGUAGE = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("language"));
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_LOGO = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("logo"));

	private COTIDsProject() {
    }
}

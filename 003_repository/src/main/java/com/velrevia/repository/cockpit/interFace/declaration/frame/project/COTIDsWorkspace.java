/*
 * Declares a cockpit workspace object type derived from the base repository workspace type, with a
 * properties attribute set and property types for uid, last location and last user.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.project;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.attributeset.RepositoryAttributeSetTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryWorkspaceTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;

public class COTIDsWorkspace {

	/**
	 * Like COTIDsSnapshot and unlike the project classes, the parent comes from the repository
	 * base types, so uid and properties are defined here on this type's own ID.
	 */
	private static final RepositoryObjectTypeID SUPER_TYPE_OBJECT_TYPE_ID = BaseRepositoryWorkspaceTypeID.OBJECT_TYPE_ID;
	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = SUPER_TYPE_OBJECT_TYPE_ID.createSubTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("workspace"));

	public static final RepositoryAttributeSetTypeID ATTRIBUTE_SET_TYPE_ID_PROPERTIES = new RepositoryAttributeSetTypeID(OBJECT_TYPE_ID, new KeySegment("properties"));
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_UID 			= new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("uid"));
	/**
	 * The Java names LAST_LOCATION and LAST_USER use underscores, but the segments are
	 * "lastlocation" and "lastuser", so the field name is not the key segment.
	 */
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_LAST_LOCATION = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("lastlocation"));
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_LAST_USER 	= new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("lastuser"));
    
    private COTIDsWorkspace() {
    }

}

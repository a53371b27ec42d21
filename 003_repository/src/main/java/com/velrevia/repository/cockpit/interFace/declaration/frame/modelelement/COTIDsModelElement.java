/*
 * Declares the model element object type as a subtype of the cockpit data object type from
 * COTIDsCockpitData, together with its name and description property types.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.modelelement;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.cockpit.interFace.declaration.frame.project.COTIDsCockpitData;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;

public class COTIDsModelElement {

	/**
	 * Reading COTIDsCockpitData.OBJECT_TYPE_ID here initializes that class first, so the cockpit
	 * data type exists before the subtype is derived from it.
	 */
	private static final RepositoryObjectTypeID SUPER_TYPE_OBJECT_TYPE_ID = COTIDsCockpitData.OBJECT_TYPE_ID;
	
	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = SUPER_TYPE_OBJECT_TYPE_ID.createSubTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("modelelement"));
	/**
	 * The properties are built on this class's OBJECT_TYPE_ID, not on the supertype's.
	 */
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_NAME = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("name"));
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_DESCRIPTION = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("description"));

	private COTIDsModelElement() {
    }
}

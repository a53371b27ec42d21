/*
 * Declares the plan object type as a cockpit data subtype and three property types on it: name,
 * description and planfile.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.plan;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.cockpit.interFace.declaration.frame.project.COTIDsCockpitData;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;

public class COTIDsPlan {

	/**
	 * The supertype comes from COTIDsCockpitData, so plan objects sit beside project, model
	 * element and module data under the same parent type.
	 */
	private static final RepositoryObjectTypeID SUPER_TYPE_OBJECT_TYPE_ID = COTIDsCockpitData.OBJECT_TYPE_ID;
	
	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = SUPER_TYPE_OBJECT_TYPE_ID.createSubTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("plan"));
	/**
	 * Each property ID takes OBJECT_TYPE_ID, declared just above; moving these lines above it
	 * would fail to compile as an illegal forward reference.
	 */
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_NAME = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("name"));
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_DESCRIPTION = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("description"));
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_PLANFILE = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("planfile"));

	private COTIDsPlan() {
    }
}

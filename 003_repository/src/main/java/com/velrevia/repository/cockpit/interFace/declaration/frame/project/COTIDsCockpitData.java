/*
 * Declares the parent of the cockpit object types: it derives the "data" object type from the base
 * repository object type, and COTIDsProject, COTIDsPlan, COTIDsModelElement and COTIDsModuleData
 * derive their types from it, together with a properties attribute set and a uid property.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.project;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.attributeset.RepositoryAttributeSetTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;

public class COTIDsCockpitData {

	private static final RepositoryObjectTypeID SUPER_TYPE_OBJECT_TYPE_ID = BaseRepositoryObjectTypeID.OBJECT_TYPE_ID;
	/**
	 * Other cockpit ID classes read this constant while they initialize, so it must not depend on
	 * any of them, or class initialization would run in a cycle.
	 */
	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = SUPER_TYPE_OBJECT_TYPE_ID.createSubTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("data"));

	public static final RepositoryAttributeSetTypeID ATTRIBUTE_SET_TYPE_ID_PROPERTIES = new RepositoryAttributeSetTypeID(OBJECT_TYPE_ID, new KeySegment("properties"));
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_UID = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("uid"));
    
    private COTIDsCockpitData() {
    }

}

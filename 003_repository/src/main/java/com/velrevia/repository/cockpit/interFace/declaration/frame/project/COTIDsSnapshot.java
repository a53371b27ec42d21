/*
 * Declares a cockpit snapshot object type derived from the base repository snapshot type, not from
 * the cockpit data type, with a properties attribute set and property types for uid, modifier,
 * modification date and modification comment.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.project;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.attributeset.RepositoryAttributeSetTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositorySnapshotTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;

public class COTIDsSnapshot {
	
	/**
	 * The parent is BaseRepositorySnapshotTypeID rather than COTIDsCockpitData, so this class
	 * creates its own properties and uid IDs on OBJECT_TYPE_ID instead of reusing those from
	 * COTIDsCockpitData.
	 */
	private static final RepositoryObjectTypeID SUPER_TYPE_OBJECT_TYPE_ID = BaseRepositorySnapshotTypeID.OBJECT_TYPE_ID;
	
	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = SUPER_TYPE_OBJECT_TYPE_ID.createSubTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("snapshot"));

	public static final RepositoryAttributeSetTypeID ATTRIBUTE_SET_TYPE_ID_PROPERTIES = new RepositoryAttributeSetTypeID(OBJECT_TYPE_ID, new KeySegment("properties"));
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_UID = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("uid"));
	
	/**
	 * These three keys are lowercase and unseparated, as in "modificationdate"; any change in
	 * spelling yields a different key segment.
	 */
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_MODIFIER = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("modifier"));
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_MODIFICATIONDATE = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("modificationdate"));
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_MODIFICATIONCOMMENT = new RepositoryPropertyTypeID(OBJECT_TYPE_ID, new KeySegment("modificationcomment"));
    
    private COTIDsSnapshot() {
    }

}

/*
 * Declares the section object type, a subtype of cockpit data, along with its name and description
 * property type IDs. The private constructor keeps the class from being instantiated.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.section;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.cockpit.interFace.declaration.frame.project.COTIDsCockpitData;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;

public class COTIDsSection {
	
	
	private static final RepositoryObjectTypeID SUPER_TYPE_OBJECT_TYPE_ID = COTIDsCockpitData.OBJECT_TYPE_ID;
	
	
	/**
	 * Uses the segment "section", the same one CMTIDsSection uses for its module type ID. This
	 * one, however, is built as an object subtype of cockpit data, so the two IDs are of different
	 * kinds.
	 */
	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = SUPER_TYPE_OBJECT_TYPE_ID.createSubTypeID(
			IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE,
			new KeySegment( "section")
		);

	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_NAME = new RepositoryPropertyTypeID(
			OBJECT_TYPE_ID,
			new KeySegment( "name")
		);

	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_DESCRIPTION = new RepositoryPropertyTypeID(
			OBJECT_TYPE_ID,
			new KeySegment( "description")
		);
	

	
	private COTIDsSection() {
		//prohibit creation
	}


	

	
}

/*
 * Declares the report template container object type, a subtype of cockpit data, with name and
 * description property type IDs. Its OBJECT_TYPE_ID is the parent from which the output template,
 * folder and root folder types in this package are derived, so it must be initialised before them.
 * Java class initialisation ensures this, because reading the field from those classes first
 * initialises this one.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.reporttemplate;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.cockpit.interFace.declaration.frame.project.COTIDsCockpitData;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;

public class COTIDsReportTemplateContainer {
	
	
	private static final RepositoryObjectTypeID SUPER_TYPE_OBJECT_TYPE_ID = COTIDsCockpitData.OBJECT_TYPE_ID;
	
	
	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = SUPER_TYPE_OBJECT_TYPE_ID.createSubTypeID(
			IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE,
			new KeySegment( "reporttemplatecontainer")
		);

	
	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_NAME = new RepositoryPropertyTypeID(
			OBJECT_TYPE_ID,
			new KeySegment( "name")
		);

	public static final RepositoryPropertyTypeID PROPERTY_TYPE_ID_DESCRIPTION = new RepositoryPropertyTypeID(
			OBJECT_TYPE_ID,
			new KeySegment( "description")
		);
}

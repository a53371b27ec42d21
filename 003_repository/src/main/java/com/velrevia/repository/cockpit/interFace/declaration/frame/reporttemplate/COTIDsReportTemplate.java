/*
 * Declares the report template object type as a subtype of cockpit data, together with six
 * property type IDs on it. SUPER_TYPE_ID is the cockpit-data type, and OBJECT_TYPE_ID is derived
 * from it using the cockpit namespace and the segment report_template. Each property ID then pairs
 * OBJECT_TYPE_ID with a key segment. These properties are typed as the IRepositoryPropertyTypeID
 * interface rather than the concrete class used elsewhere in this package.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.reporttemplate;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.cockpit.interFace.declaration.frame.project.COTIDsCockpitData;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;

public class COTIDsReportTemplate {

	public static final RepositoryObjectTypeID SUPER_TYPE_ID = COTIDsCockpitData.OBJECT_TYPE_ID;
	
	/**
	 * Depends on SUPER_TYPE_ID being initialised first, which the declaration order above
	 * guarantees.
	 */
	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = SUPER_TYPE_ID.createSubTypeID(
			IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE,
			new KeySegment( "report_template")
		);
	
	public static final IRepositoryPropertyTypeID PROPERTY_NAME_ID = new RepositoryPropertyTypeID(
			OBJECT_TYPE_ID,
			new KeySegment( "name")
		);
	
	public static final IRepositoryPropertyTypeID PROPERTY_DESCRIPTION_ID = new RepositoryPropertyTypeID(
			OBJECT_TYPE_ID,
			new KeySegment( "description")
		);

	public static final IRepositoryPropertyTypeID PROPERTY_FILE_ID = new RepositoryPropertyTypeID(
			OBJECT_TYPE_ID,
			new KeySegment( "file")
		);

	public static final IRepositoryPropertyTypeID PROPERTY_OUTPUT_TEMPLATE_FILE_ID = new RepositoryPropertyTypeID(
			OBJECT_TYPE_ID,
			new KeySegment( "output_template_file")
		);
	
	
	/**
	 * The key segment is suppress_frame_filter, which differs from the field name.
	 */
	public static final IRepositoryPropertyTypeID PROPERTY_FILTERING_FRAME = new RepositoryPropertyTypeID(
			OBJECT_TYPE_ID,
			new KeySegment( "suppress_frame_filter")
		);

	public static final IRepositoryPropertyTypeID PROPERTY_FILTERING_MODULES_ID = new RepositoryPropertyTypeID(
			OBJECT_TYPE_ID,
			new KeySegment( "filtering_modules")
		);

}

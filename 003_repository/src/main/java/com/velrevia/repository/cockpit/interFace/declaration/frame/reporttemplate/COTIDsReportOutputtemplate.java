/*
 * Declares the report output template object type and seven property type IDs that belong to it.
 * The object type ID is derived from the report template container's type ID. Each property ID
 * pairs that object type ID with its own key segment, so every property here is scoped to this
 * type, even where the same segment such as "name" appears on other types.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.reporttemplate;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.cockpit.interFace.declaration.frame.project.COTIDsCockpitData;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;

public class COTIDsReportOutputtemplate {

	public static final RepositoryObjectTypeID SUPER_TYPE_ID = COTIDsCockpitData.OBJECT_TYPE_ID;
	
	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = COTIDsReportTemplateContainer.OBJECT_TYPE_ID.createSubTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("reportoutputtemplate") );
	
	
	/**
	 * Must stay below OBJECT_TYPE_ID, because static fields initialise in textual order and a
	 * property declared above it would be built with a null owning type.
	 */
	public static final RepositoryPropertyTypeID PROP_TYPE_NAME_ID = new RepositoryPropertyTypeID( OBJECT_TYPE_ID, new KeySegment("name"));

	/**
	 * The key segment is reporttypeid, not the field's name; the segment is what goes into the ID.
	 */
	public static final RepositoryPropertyTypeID PROP_TYPE_REPORTOUTPUTTEMPLATETYPE_ID = new RepositoryPropertyTypeID( OBJECT_TYPE_ID, new KeySegment("reporttypeid"));
	public static final RepositoryPropertyTypeID PROP_TYPE_TEMPLATEFILE_ID = new RepositoryPropertyTypeID( OBJECT_TYPE_ID, new KeySegment("file"));

	public static final RepositoryPropertyTypeID PROP_TYPE_DESCRIPTION_ID = new RepositoryPropertyTypeID( OBJECT_TYPE_ID, new KeySegment("description"));
		
	public static final RepositoryPropertyTypeID PROP_TYPE_FORMATPALETTE_ID = new RepositoryPropertyTypeID( OBJECT_TYPE_ID, new KeySegment("formatpalette"));
	public static final RepositoryPropertyTypeID PROP_TYPE_IMAGE_WIDTH_MM = new RepositoryPropertyTypeID( OBJECT_TYPE_ID, new KeySegment("imageWidth_mm"));
	public static final RepositoryPropertyTypeID PROP_TYPE_IMAGE_HEIGHT_MM = new RepositoryPropertyTypeID( OBJECT_TYPE_ID, new KeySegment("imageHeight_mm"));
	
}

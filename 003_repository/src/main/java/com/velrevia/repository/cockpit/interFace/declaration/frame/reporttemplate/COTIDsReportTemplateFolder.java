/*
 * Declares the report template folder object type, derived from the report template container type
 * with the key segment "Folder". Reading OBJECT_TYPE_ID first initialises the container class,
 * whose ID becomes the parent.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.reporttemplate;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;

public class COTIDsReportTemplateFolder {
	
	
	private static final RepositoryObjectTypeID SUPER_TYPE_OBJECT_TYPE_ID = COTIDsReportTemplateContainer.OBJECT_TYPE_ID;
	
	
	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = SUPER_TYPE_OBJECT_TYPE_ID.createSubTypeID(
			IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE,
			new KeySegment( "Folder")
		);
}

/*
 * Declares the report template root folder object type as a sibling of the folder type. Both
 * derive from the container type ID and differ only in the key segment, which here is
 * "rootFolder".
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.reporttemplate;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;

public class COTIDsReportTemplateRootFolder {
	
	private static final RepositoryObjectTypeID SUPER_TYPE_OBJECT_TYPE_ID = COTIDsReportTemplateContainer.OBJECT_TYPE_ID;
	
	
	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = SUPER_TYPE_OBJECT_TYPE_ID.createSubTypeID(
			IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE,
			new KeySegment( "rootFolder")
		);

}

/*
 * Declares the repository module type ID for report templates, built from the cockpit namespace
 * and the key segment "reporttemplates", and kept in one static constant that all callers share.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.reporttemplate;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.module.RepositoryModuleTypeID;

public class CMTIDsReportTemplates {

	public static final RepositoryModuleTypeID MODULE_TYPE_ID = new RepositoryModuleTypeID(
			IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE,
			new KeySegment( "reporttemplates")
		);

	
	private CMTIDsReportTemplates() {
		// prohibit creation
	}
}

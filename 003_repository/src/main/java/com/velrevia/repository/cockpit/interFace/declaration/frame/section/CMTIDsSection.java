/*
 * Declares the section module type ID from the cockpit namespace and the key segment "section".
 * The class only holds this constant and cannot be instantiated.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.section;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.module.RepositoryModuleTypeID;

public class CMTIDsSection {
	

	public static final RepositoryModuleTypeID MODULE_TYPE_ID = new RepositoryModuleTypeID(
			IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE,
			new KeySegment( "section")
		);

	
	private CMTIDsSection() {
		// prohibit creation
	}
}

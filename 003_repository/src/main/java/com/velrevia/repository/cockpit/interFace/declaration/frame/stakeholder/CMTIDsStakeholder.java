/*
 * Defines the module type ID for stakeholders, built from the cockpit namespace and the key
 * segment "stakeholder".
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.stakeholder;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.module.RepositoryModuleTypeID;

public class CMTIDsStakeholder {
    
	public static final RepositoryModuleTypeID		MODULE_TYPE_ID						= new RepositoryModuleTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("stakeholder"));

	/**
	 * The private constructor blocks instantiation, so the class is used only through its static
	 * field.
	 */
	private CMTIDsStakeholder() {
    }
}

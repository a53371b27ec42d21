/*
 * Holds the "project" module type ID in the VELREVIA cockpit namespace; the matching project
 * object type is declared separately in COTIDsProject of this package.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.project;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.module.RepositoryModuleTypeID;

public class CMTIDsProject {
    public static final RepositoryModuleTypeID MODULE_TYPE_ID = new RepositoryModuleTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("project"));

    private CMTIDsProject() {
    }
}

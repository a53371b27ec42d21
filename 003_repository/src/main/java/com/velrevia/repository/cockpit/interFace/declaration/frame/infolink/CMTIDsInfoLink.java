/*
 * Holds the single "infolink" module type ID, created in the VELREVIA cockpit namespace; the
 * private constructor is never called, so the class is only a holder for that constant.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.infolink;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.module.RepositoryModuleTypeID;

public class CMTIDsInfoLink {
    public static final RepositoryModuleTypeID MODULE_TYPE_ID = new RepositoryModuleTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("infolink"));

    private CMTIDsInfoLink() {
    }
}

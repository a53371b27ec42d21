/*
 * Provides the "modules" module type ID in the VELREVIA cockpit namespace as a single constant; no
 * instance can be made, so callers read MODULE_TYPE_ID statically.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.modules;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.module.RepositoryModuleTypeID;

public class CMTIDsModules {
    public static final RepositoryModuleTypeID MODULE_TYPE_ID = new RepositoryModuleTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("modules"));

    private CMTIDsModules() {
    }
}

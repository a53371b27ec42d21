package com.velrevia.repository.cockpit.interFace.declaration.frame;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;

public interface ICOCKPITNameSpace {
    /**
     * Shared infix that both VELREVIA_COCKPIT_NAMESPACE and ModuleIDNameSpace place directly after
     * the vendor namespace.
     */
    public static final KeySegment COCKPIT_NAMESPACE_INFIX = new KeySegment("cockpit");
}

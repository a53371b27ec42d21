package com.velrevia.repository.cockpit.interFace.declaration.frame;

import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYNameSpace;

public interface IARCWAYCOCKPITNameSpace extends IARCWAYNameSpace, ICOCKPITNameSpace {
    /**
     * Built from the VELREVIA vendor namespace plus the shared "cockpit" infix; every cockpit type
     * ID here is created in it.
     */
    public static final IDNameSpace VELREVIA_COCKPIT_NAMESPACE = new IDNameSpace(IARCWAYNameSpace.VELREVIA_NAMESPACE, ICOCKPITNameSpace.COCKPIT_NAMESPACE_INFIX);
}

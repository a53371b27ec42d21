/*
 * Declares one constant, the "modelelement" module type ID in the VELREVIA cockpit namespace; the
 * same key also names the model element object type in COTIDsModelElement, but there it builds a
 * RepositoryObjectTypeID.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame.modelelement;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.module.RepositoryModuleTypeID;

public class CMTIDsModelElement {
    public static final RepositoryModuleTypeID MODULE_TYPE_ID = new RepositoryModuleTypeID(IARCWAYCOCKPITNameSpace.VELREVIA_COCKPIT_NAMESPACE, new KeySegment("modelelement"));

    private CMTIDsModelElement() {
    }
}

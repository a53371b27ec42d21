/*
 * Name space built from a product name space, with the "workstation" segment set first and the
 * implementation ID added after it.
 */
package com.velrevia.repository.interFace.implementation.workstation;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;

public class IDNameSpaceWorkstation extends IDNameSpace {
	private static final KeySegment INFIX = new KeySegment("workstation");

	public IDNameSpaceWorkstation(final IDNameSpace productNameSpace, final KeySegment implementationID) {
		super(productNameSpace, IDNameSpaceWorkstation.INFIX);

		// Subclasses pass their own infix here.
		super.addKey(implementationID);
	}
}

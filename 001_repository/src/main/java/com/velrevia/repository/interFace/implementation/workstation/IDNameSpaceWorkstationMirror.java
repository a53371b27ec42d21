/*
 * Workstation name space variant whose segments follow in order: "workstation", "mirror", then the
 * given implementation ID.
 */
package com.velrevia.repository.interFace.implementation.workstation;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;

public class IDNameSpaceWorkstationMirror extends IDNameSpaceWorkstation {
	private static final KeySegment INFIX = new KeySegment ("mirror");

	public IDNameSpaceWorkstationMirror(final IDNameSpace productNameSpace, final KeySegment implementationID) {
		// The parent adds "mirror" as its implementation ID before this constructor adds the real
		// one.
		super(productNameSpace, IDNameSpaceWorkstationMirror.INFIX);

		super.addKey(implementationID);
	}
}

/*
 * Name space whose key segments are added in this order: the workstation infix, then the workspace
 * infix, then the given implementation ID.
 */
package com.velrevia.repository.interFace.implementation.workspace;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.implementation.workstation.IDNameSpaceWorkstation;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;

public class IDNameSpaceWorkspace extends IDNameSpaceWorkstation {
	private static final KeySegment INFIX = new KeySegment ("workspace");

	public IDNameSpaceWorkspace(final IDNameSpace productNameSpace, final KeySegment implementationID) {
		// Passing INFIX as the parent's implementation ID places "workspace" right after
		// "workstation".
		super(productNameSpace, IDNameSpaceWorkspace.INFIX);

		super.addKey(implementationID);
	}
}

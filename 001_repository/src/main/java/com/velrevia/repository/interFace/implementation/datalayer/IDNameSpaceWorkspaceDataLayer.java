/*
 * Builds the ID namespace of a data-layer workspace from the product namespace and the fixed
 * segment "datalayer", then passes the implementation ID to addKey, so that ID is added after the
 * infix has been given to the superclass constructor.
 */
package com.velrevia.repository.interFace.implementation.datalayer;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.implementation.workspace.IDNameSpaceWorkspace;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;

public class IDNameSpaceWorkspaceDataLayer extends IDNameSpaceWorkspace {

	private static final KeySegment INFIX = new KeySegment("datalayer"); //$NON-NLS-1$
	
	public IDNameSpaceWorkspaceDataLayer(IDNameSpace productNameSpace, KeySegment implementationID) {
		super(productNameSpace, INFIX);
		super.addKey(implementationID);
	}
}

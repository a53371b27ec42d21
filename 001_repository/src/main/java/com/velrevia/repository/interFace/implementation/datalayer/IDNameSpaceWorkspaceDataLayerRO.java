/*
 * Fixes the data-layer implementation ID to the segment "ro", so this namespace is built from the
 * product namespace, then "datalayer", then "ro".
 */
package com.velrevia.repository.interFace.implementation.datalayer;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;

public class IDNameSpaceWorkspaceDataLayerRO extends IDNameSpaceWorkspaceDataLayer {

	private static final KeySegment INFIX = new KeySegment("ro"); //$NON-NLS-1$
	
	public IDNameSpaceWorkspaceDataLayerRO(IDNameSpace productNameSpace) {
		super(productNameSpace, INFIX);
	}
}

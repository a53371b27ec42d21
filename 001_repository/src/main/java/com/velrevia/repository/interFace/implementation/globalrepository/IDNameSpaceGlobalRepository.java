/*
 * Builds the ID namespace of a global repository from the product namespace and the fixed segment
 * "repository", then passes the implementation ID to addKey after that infix.
 */
package com.velrevia.repository.interFace.implementation.globalrepository;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;

public class IDNameSpaceGlobalRepository extends IDNameSpace {

	private static final KeySegment INFIX = new KeySegment("repository"); //$NON-NLS-1$
	
	public IDNameSpaceGlobalRepository(IDNameSpace productNameSpace, KeySegment implementationID) {
		super(productNameSpace, INFIX);
		super.addKey(implementationID);
	}
}

/*
 * Builds the identifier of a repository implementation type as a key path of namespace, then the
 * fixed segment "implementation", then the caller's key.
 */
package com.velrevia.repository.lib.high.implementation;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeID;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;
import com.velrevia.repository.lib.high.declaration.data.item.ItemTypeID;

public final class RepositoryImplementationTypeID extends ItemTypeID implements IRepositoryImplementationTypeID {

	private static final KeySegment INFIX = new KeySegment("implementation");

	public RepositoryImplementationTypeID(IDNameSpace idNameSpace, KeySegment implementationTypeKey) {
		super(idNameSpace);
		
		// The infix goes before the caller's key, so a key "db" yields the segments
		// implementation, db after the namespace.
		addKey(INFIX);
		addKey(implementationTypeKey);
	}
}

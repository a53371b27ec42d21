/*
 * Builds object type IDs from a namespace, the fixed "object" infix and a type key. The result is
 * either a base ID or a subtype ID linked to a parent ID.
 */
package com.velrevia.repository.lib.high.declaration.type.object;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;
import com.velrevia.repository.lib.high.declaration.type.RepositoryInheritanceDeclarationItemID;

public final class RepositoryObjectTypeID extends RepositoryInheritanceDeclarationItemID implements IRepositoryObjectTypeID {

	private static final KeySegment INFIX = new KeySegment("object"); //$NON-NLS-1$

	/**
	 * Package-private base form. The superclass receives the namespace and infix, then the postfix
	 * key is appended; for example, the workspace ID adds "workspace".
	 */
	RepositoryObjectTypeID(final IDNameSpace idNameSpace, final KeySegment basePostfix) {
		super(idNameSpace, INFIX);
		this.addKey(basePostfix);
	}

	private RepositoryObjectTypeID(final IDNameSpace idNameSpace, final RepositoryObjectTypeID superTypeID, final KeySegment objectTypeKey) {
		super(idNameSpace, INFIX, superTypeID, objectTypeKey);
	}

	/**
	 * Creates a new subtype ID whose super type is this ID. The cast in getSuperTypeObjectTypeID
	 * relies on that link.
	 */
	public final RepositoryObjectTypeID createSubTypeID(final IDNameSpace idNameSpace, final KeySegment objectTypeKey) {
		final RepositoryObjectTypeID newObjectTypeID = new RepositoryObjectTypeID(idNameSpace, this, objectTypeKey);
		return newObjectTypeID;
	}

	public final RepositoryObjectTypeID getSuperTypeObjectTypeID() {
		return (RepositoryObjectTypeID) super.getSuperTypeItemTypeID();
	}

}

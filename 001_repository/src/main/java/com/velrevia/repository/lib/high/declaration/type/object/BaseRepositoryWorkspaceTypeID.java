package com.velrevia.repository.lib.high.declaration.type.object;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;

/**
 * From: {@link IARCWAYPlatformNameSpace}/workspace
 * 
 */
public class BaseRepositoryWorkspaceTypeID {

	// ======================================================================

	private static final KeySegment OBJECT_ID_INFIX = new KeySegment("workspace"); //$NON-NLS-1$

	// ======================================================================

	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = new RepositoryObjectTypeID(IARCWAYPlatformNameSpace.VELREVIA_PLATFORM_NAMESPACE, OBJECT_ID_INFIX);
}

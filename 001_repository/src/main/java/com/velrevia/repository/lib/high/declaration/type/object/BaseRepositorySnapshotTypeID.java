package com.velrevia.repository.lib.high.declaration.type.object;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;

/**
 * From: {@link IARCWAYPlatformNameSpace}/snapshot
 * 
 */
public class BaseRepositorySnapshotTypeID {

	// ======================================================================

	private static final KeySegment OBJECT_ID_INFIX = new KeySegment("snapshot"); //$NON-NLS-1$

	// ======================================================================

	public static final RepositoryObjectTypeID OBJECT_TYPE_ID = new RepositoryObjectTypeID(IARCWAYPlatformNameSpace.VELREVIA_PLATFORM_NAMESPACE, OBJECT_ID_INFIX);
}

package com.velrevia.repository.lib.high.declaration.type;

import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;

public interface IARCWAYPlatformNameSpace extends IARCWAYNameSpace, IRepositoryPlatformNameSpace {
	/**
	 * The key path of VELREVIA_NAMESPACE, followed by the PLATFORM_NAMESPACE_INFIX segment.
	 */
	final public IDNameSpace VELREVIA_PLATFORM_NAMESPACE = new IDNameSpace(VELREVIA_NAMESPACE, PLATFORM_NAMESPACE_INFIX);
}

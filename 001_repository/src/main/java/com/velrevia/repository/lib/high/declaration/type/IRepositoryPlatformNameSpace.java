/*
 * Declares the key segment appended to the root namespace to form the platform namespace.
 */
package com.velrevia.repository.lib.high.declaration.type;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;

public interface IRepositoryPlatformNameSpace {
	final public KeySegment PLATFORM_NAMESPACE_INFIX = new KeySegment("repository");
}

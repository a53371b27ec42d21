/*
 * Declares the root namespace constant that the platform namespace extends.
 */
package com.velrevia.repository.lib.high.declaration.type;

import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;

public interface IARCWAYNameSpace {
	final public IDNameSpace VELREVIA_NAMESPACE = new IDNameSpace("com.velrevia");
}

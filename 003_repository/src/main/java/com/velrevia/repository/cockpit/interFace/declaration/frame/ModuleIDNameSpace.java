/*
 * Builds a namespace for one module: the superclass receives the vendor namespace and the shared
 * cockpit infix, then the fixed "module" segment and the caller's module ID are added with addKey,
 * in that order, so every module namespace shares the same vendor, cockpit and module prefix.
 */
package com.velrevia.repository.cockpit.interFace.declaration.frame;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.lib.high.declaration.data.item.IDNameSpace;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYNameSpace;

public class ModuleIDNameSpace extends IDNameSpace implements ICOCKPITNameSpace {

    private static final KeySegment INFIX	= new KeySegment ("module");

	/**
	 * Defaults the vendor to the VELREVIA namespace.
	 */
	public ModuleIDNameSpace(KeySegment moduleID) {
		this(IARCWAYNameSpace.VELREVIA_NAMESPACE, moduleID);
	}

	public ModuleIDNameSpace(IDNameSpace vendor, KeySegment moduleID) {
		super(vendor, ICOCKPITNameSpace.COCKPIT_NAMESPACE_INFIX);
		addKey(INFIX);
		addKey(moduleID);
	}
}

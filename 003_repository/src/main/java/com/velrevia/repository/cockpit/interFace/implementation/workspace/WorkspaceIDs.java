/*
 * Provides the read-only workspace data layer namespace ID for the cockpit namespace.
 */
package com.velrevia.repository.cockpit.interFace.implementation.workspace;

import com.velrevia.repository.cockpit.interFace.declaration.frame.IARCWAYCOCKPITNameSpace;
import com.velrevia.repository.interFace.implementation.datalayer.IDNameSpaceWorkspaceDataLayerRO;

public interface WorkspaceIDs extends IARCWAYCOCKPITNameSpace {

	/**
	 * This is built from the inherited VELREVIA_COCKPIT_NAMESPACE constant.
	 */
	public static final IDNameSpaceWorkspaceDataLayerRO COCKPIT_WORKSPACE_DATALAYER_RO_NAMESPACE = new IDNameSpaceWorkspaceDataLayerRO(VELREVIA_COCKPIT_NAMESPACE);
	
}

/*
 * Callback interface for workstation observers: connection state changes pass the previous state,
 * lock changes pass the previous workspace information sample, and a change in available
 * workspaces passes nothing.
 */
package com.velrevia.repository.interFace.implementation.workstation;

import com.velrevia.lib.listener.IDisposeListener;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;

public interface IRepositoryWorkstationListener extends IDisposeListener {

	public void connectionStateChanged (RepositoryWorkstationConnectionState oldConnectionState);
	
	public void availableWorkspaceInformationsChanged ();
	
	public void workspaceLocksChanged (IRepositoryObjectSample oldWorkspaceInformation);

	public void dispose();
}

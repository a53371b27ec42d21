/*
 * Callback interface for workspace observers; workspaceInformationChanged is passed the old
 * workspace information sample.
 */
package com.velrevia.repository.interFace.implementation.workspace;

import com.velrevia.lib.listener.IDisposeListener;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;

public interface IRepositoryWorkspaceListener extends IDisposeListener {

	public void workspaceInformationChanged (IRepositoryObjectSample oldWorkspaceInformation);

	public void dispose();
	
}

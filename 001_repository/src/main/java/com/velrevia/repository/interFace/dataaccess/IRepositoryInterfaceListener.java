/*
 * Listener on a repository interface. It is told when the snapshot list changes and when a new
 * current snapshot exists, given as a sample, and it redeclares the inherited dispose.
 */
package com.velrevia.repository.interFace.dataaccess;

import com.velrevia.lib.listener.IDisposeListener;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;

public interface IRepositoryInterfaceListener extends IDisposeListener {

	public void repositorySnapshotListModified();
	
	public void repositoryNewCurrentSnapshot(IRepositoryObjectSample snapshotInformation);
	
	public void dispose();
	
}

/*
 * Read-only workstation contract that reports the connection state, lists workspace information
 * samples, maps locks to the workspaces holding them and back again, creates workspaces, and
 * exposes listeners and shutdown.
 */
package com.velrevia.repository.interFace.implementation.workstation;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.implementation.workspace.IRepositoryWorkspaceRO;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;

public interface IRepositoryWorkstationRO {

	public IRepositoryTypeManagerRO getTypeManagerRO ();

	public RepositoryWorkstationConnectionState getConnectionState ();
	
	public ICollection_<IRepositoryObjectSample> getAvailableWorkspaceInformations ();
	
	/**
	 * Maps a lock to the workspaces that hold it; getWorkspaceLocks goes the other way and is
	 * keyed by a property set sample rather than an object sample.
	 */
	public ISet_<IRepositoryObjectSample> getLockingWorkspaceInformations (AbstractRepositoryLockSample repositoryLock);

	public ISet_<AbstractRepositoryLockSample> getWorkspaceLocks (IRepositoryPropertySetSample workspaceInformation);

	/**
	 * Returns only the read-only workspace view.
	 */
	public IRepositoryWorkspaceRO createRepositoryWorkspace (); 
	
	public ListenerManager<IRepositoryWorkstationListener> getListenerManager();
	
	public void shutdown();
}

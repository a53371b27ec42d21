/*
 * Read-only workspace contract that exposes the type manager, the owning workstation, the
 * workspace information sample, a read-only repository interface and a listener manager, plus lock
 * allocation and shutdown.
 */
package com.velrevia.repository.interFace.implementation.workspace;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.implementation.workstation.EXNotOnline;
import com.velrevia.repository.interFace.implementation.workstation.IRepositoryWorkstationRO;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;

public interface IRepositoryWorkspaceRO {

	public IRepositoryTypeManagerRO getTypeManagerRO ();

	public IRepositoryWorkstationRO getWorkstationRO ();

	public IRepositoryObjectSample getWorkspaceInformation ();

	/**
	 * Takes three separate lock sets, for reading, writing and link target existence, and reports
	 * failure through one of three checked exceptions, where EXConcurrentLocks carries a set of
	 * lock samples.
	 */
	public void allocateWorkspaceLocks (
			ISet_<AbstractRepositoryLockSample> readLocks,
			ISet_<AbstractRepositoryLockSample> writeLocks,
			ISet_<AbstractRepositoryLockSample> linkTargetExistenceLocks)
	throws EXNotOnline, EXConcurrentRepositoryModification, EXConcurrentLocks;

	public IRepositoryInterfaceRO getRepositoryInterfaceRO();
	
	public ListenerManager<IRepositoryWorkspaceListener> getListenerManager();

	public void shutdown();
}

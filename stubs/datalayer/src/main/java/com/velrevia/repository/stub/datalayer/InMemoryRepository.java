/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import java.util.Locale;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositoryFileArchive;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceListener;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.ILocksAndPermissionsManagerDeprecated;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.lib.high.registration.data.lib.UserReference;

/**
 * The interface of one workspace. It has a single snapshot, the current one, which is also the
 * one transactions write to: from the module manager's setup until its shutdown.
 */
public class InMemoryRepository implements IRepositoryInterfaceRO {

	private final InMemoryWorkspace workspace;

	private final ILocksAndPermissionsManagerDeprecated locksAndPermissionsManager = new GrantingLocksAndPermissionsManager();

	private InMemorySnapshot currentSnapshot;


	InMemoryRepository(final InMemoryWorkspace workspace) {
		this.workspace = workspace;
	}


	void open() {
		Assert.checkState(this.currentSnapshot == null, "already open");
		this.currentSnapshot = new InMemorySnapshot(this);
	}


	void close() {
		this.currentSnapshot = null;
	}


	InMemorySnapshot getCurrentSnapshot() {
		Assert.checkState(this.currentSnapshot != null, "not set up by the chassis, or shut down");
		return this.currentSnapshot;
	}


	@Override
	public IRepositoryTypeManagerRO getTypeManager() {
		return this.workspace.getTypeManagerRO();
	}


	@Override
	public InMemoryWorkspace getWorkspace() {
		return this.workspace;
	}


	@Override
	public IRepositoryObjectSample sampleCurrentSnapshotInformation() {
		return getCurrentSnapshot().getSnapshotInformation();
	}


	/**
	 * Only the current snapshot can be reproduced: no history is kept.
	 */
	@Override
	public InMemorySnapshot openSnapshot(final IRepositoryPropertySetSample snapshotID) throws EXNotReproducibleSnapshot {
		if (this.currentSnapshot == null || !IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(this.currentSnapshot.getSnapshotID(), snapshotID)) {
			throw new EXNotReproducibleSnapshot();
		}
		return this.currentSnapshot;
	}


	/**
	 * Every snapshot of an in-memory repository is made by the one user of this JVM.
	 */
	@Override
	public UserReference getUserReferenceFromSnapshot(final IRepositoryObjectSample snapshotInformation) {
		return UserReference.createStandaloneUser(System.getProperty("user.name"));
	}


	@Override
	public Locale getContentLocale() {
		return Locale.getDefault();
	}


	@Override
	public IRepositoryFileArchive getFileArchive() {
		return this.workspace.getFileArchiveRW();
	}


	@Override
	public ILocksAndPermissionsManagerDeprecated getLocksAndPermissionsManagerDeprecated() {
		return this.locksAndPermissionsManager;
	}


	@Override
	public IList_<IRepositoryObjectSample> getAvailableSnapshotInformations() {
		throw new UnsupportedOperationException();
	}


	@Override
	public ListenerManager<IRepositoryInterfaceListener> getListenerManager() {
		throw new UnsupportedOperationException();
	}
}

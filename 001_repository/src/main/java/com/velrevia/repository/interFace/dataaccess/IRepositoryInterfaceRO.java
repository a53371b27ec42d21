/*
 * Read-only entry point to a repository. It provides the type manager and workspace, lists the
 * available snapshots as samples and opens a snapshot from a property-set sample. Listeners
 * registered through getListenerManager receive the snapshot-list and current-snapshot callbacks.
 * The file archive, content locale and a deprecated locks-and-permissions manager are also reached
 * from here.
 */
package com.velrevia.repository.interFace.dataaccess;

import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.ILocksAndPermissionsManagerDeprecated;
import com.velrevia.repository.interFace.implementation.workspace.IRepositoryWorkspaceRO;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.lib.high.registration.data.lib.UserReference;

import java.util.Locale;

/**
 * This is the interface to the repository.  
 *
 */ 
public interface IRepositoryInterfaceRO {


	public IRepositoryTypeManagerRO getTypeManager();
	public IRepositoryWorkspaceRO getWorkspace();


	// snapshot handling
	
	public IList_<IRepositoryObjectSample> getAvailableSnapshotInformations();

	public UserReference getUserReferenceFromSnapshot (IRepositoryObjectSample snapshotInformation);

	/**
	 * The returned sample has the same type as the elements of getAvailableSnapshotInformations
	 * and the value passed to repositoryNewCurrentSnapshot.
	 */
	public IRepositoryObjectSample sampleCurrentSnapshotInformation ();
	
	/**
	 * @throws EXNotReproducibleSnapshot
	 */
	public IRepositorySnapshotRO openSnapshot(IRepositoryPropertySetSample propertySetSample) throws EXNotReproducibleSnapshot;

	
	/**
	 * Holds the IRepositoryInterfaceListener instances that are notified about snapshot changes.
	 */
	public ListenerManager<IRepositoryInterfaceListener> getListenerManager();
	
	public Locale getContentLocale();

	public IRepositoryFileArchive getFileArchive();
	
	public ILocksAndPermissionsManagerDeprecated getLocksAndPermissionsManagerDeprecated();	
}

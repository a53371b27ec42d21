/*
 * Common read-only view of a repository data item. It gives the type manager, the item's
 * declaration as its type, and a read-only snapshot.
 */
package com.velrevia.repository.interFace.data;

import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;

public interface IRepositoryDataItem {

	public IRepositoryTypeManagerRO getTypeManager();

	public IRepositoryDeclarationItem getType();
	
	public IRepositorySnapshotRO getSnapshot();
}

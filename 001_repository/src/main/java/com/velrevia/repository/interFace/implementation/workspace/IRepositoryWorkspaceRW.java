/*
 * Adds a transaction manager and a writable file archive to the read-only workspace, so the RO
 * type alone exposes neither.
 */
package com.velrevia.repository.interFace.implementation.workspace;

import com.velrevia.repository.interFace.dataaccess.IRepositoryFileArchiveRW;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionManager;

public interface IRepositoryWorkspaceRW extends IRepositoryWorkspaceRO {
	
	public IRepositoryTransactionManager getTransactionManager ();

	public IRepositoryFileArchiveRW getFileArchiveRW ();

}

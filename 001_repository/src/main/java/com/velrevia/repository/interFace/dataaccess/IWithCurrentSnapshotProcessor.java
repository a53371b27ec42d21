/*
 * Callback that receives the current read-only snapshot and may propagate
 * EXNotReproducibleSnapshot.
 */
package com.velrevia.repository.interFace.dataaccess;

public interface IWithCurrentSnapshotProcessor {
	
	public void doWithCurrentSnapshot(IRepositorySnapshotRO currentSnapshot) throws EXNotReproducibleSnapshot;
	
}

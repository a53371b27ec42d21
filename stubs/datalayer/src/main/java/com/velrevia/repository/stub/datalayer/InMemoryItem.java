/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;

/**
 * What every data item of the in-memory snapshot answers alike.
 */
abstract class InMemoryItem {

	final InMemorySnapshot snapshot;


	InMemoryItem(final InMemorySnapshot snapshot) {
		this.snapshot = snapshot;
	}


	public IRepositoryTypeManagerRO getTypeManager() {
		return this.snapshot.getTypeManager();
	}


	public InMemorySnapshot getSnapshot() {
		return this.snapshot;
	}
}

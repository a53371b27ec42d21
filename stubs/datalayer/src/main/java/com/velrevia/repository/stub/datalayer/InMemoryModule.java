/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.table.IRepositoryTable;
import com.velrevia.repository.interFace.implementation.datalayer.IRepositoryDataLayerROModule;
import com.velrevia.repository.interFace.registration.data.table.IRepositoryTableType;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;

/**
 * One module per module type, for both implementation types. It holds no data: the in-memory
 * repository keeps every module type's items together.
 */
final class InMemoryModule implements IRepositoryDataLayerROModule {

	private final IRepositoryModuleType moduleType;


	InMemoryModule(final IRepositoryModuleType moduleType) {
		Assert.checkArgumentBeeingNotNull(moduleType);
		this.moduleType = moduleType;
	}


	@Override
	public IRepositoryModuleType getModuleType() {
		return this.moduleType;
	}


	@Override
	public void shutdown() {
		// nothing is held per module
	}


	@Override
	public IRepositoryTable getTable(final IRepositoryTableType tableType) {
		throw new UnsupportedOperationException();
	}
}

/*
 * Declares a read-only data-layer module, a repository module that also returns the repository
 * table for a given table type.
 */
package com.velrevia.repository.interFace.implementation.datalayer;

import com.velrevia.repository.interFace.data.module.IRepositoryModule;
import com.velrevia.repository.interFace.data.table.IRepositoryTable;
import com.velrevia.repository.interFace.registration.data.table.IRepositoryTableType;

public interface IRepositoryDataLayerROModule extends IRepositoryModule {

	IRepositoryTable getTable(IRepositoryTableType tableType);
	
}

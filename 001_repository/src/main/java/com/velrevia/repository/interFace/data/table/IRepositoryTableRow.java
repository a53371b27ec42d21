/*
 * A table row is a structured column set that links back to its owning table, and its structured
 * type accessor is deprecated.
 */
package com.velrevia.repository.interFace.data.table;

import com.velrevia.repository.interFace.registration.data.table.IRepositoryStructuredColumnSetType;

public interface IRepositoryTableRow extends IRepositoryStructuredColumnSet {

	/**
	 * @deprecated
	 */
	@Override
	@Deprecated
	public IRepositoryStructuredColumnSetType getStructuredColumnSetType();
	
	public IRepositoryTable getTable();
}

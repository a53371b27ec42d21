/*
 * Typed table whose rows are looked up by a primary-key column set. A lookup throws EXUnknownKey
 * for a key it does not know.
 */
package com.velrevia.repository.interFace.data.table;

import com.velrevia.repository.interFace.registration.data.table.IRepositoryTableType;

public interface IRepositoryTable {

	public IRepositoryTableType getTableType();
	
	public IRepositoryTableRow getTableRow(IRepositoryColumnSet primaryKey) throws EXUnknownKey;
}

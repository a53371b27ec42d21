/*
 * Keeps one table's rows in a hash map keyed by each row's primary-key column set, which addRow
 * reads from the row through the table type's primary-key role. getTableRow looks rows up by that
 * same column set, so it depends on the column set's equals and hashCode.
 */
package com.velrevia.repository.implementation.workspace.table;

import com.velrevia.repository.interFace.data.table.EXUnknownKey;
import com.velrevia.repository.interFace.data.table.IRepositoryColumnSet;
import com.velrevia.repository.interFace.data.table.IRepositoryTable;
import com.velrevia.repository.interFace.data.table.IRepositoryTableRow;
import com.velrevia.repository.interFace.registration.data.table.IRepositoryTableType;

import java.util.HashMap;
import java.util.Map;

public class RepositoryTable implements IRepositoryTable {
	
	private final IRepositoryTableType tableType;

	private final Map rows;
	
	public RepositoryTable(IRepositoryTableType tableType){
		this.rows = new HashMap();
		this.tableType = tableType;
	}
	
	public IRepositoryTableType getTableType() {
		return tableType;
	}

	public IRepositoryTableRow getTableRow(IRepositoryColumnSet primaryKey) throws EXUnknownKey {
		// Returns null when no row is stored under the key, as HashMap.get does.
		return (IRepositoryTableRow)this.rows.get(primaryKey);
	}

	public void addRow(IRepositoryTableRow tableRow) {
		IRepositoryColumnSet primaryKey = tableRow.getContainedColumnSet(this.tableType.getPrimaryKeyColumnSetRoleID());
		// A row whose key equals one already stored replaces it.
		this.rows.put(primaryKey, tableRow);
	}

}

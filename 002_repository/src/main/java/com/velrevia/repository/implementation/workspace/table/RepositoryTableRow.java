/*
 * Builds a row from a collection of column sets, filing each set under the role whose column-set
 * type in the owning table's type equals the set's own type, so it can later be found by role. The
 * row gives the table's type both as its structured type and as its column-set type.
 */
package com.velrevia.repository.implementation.workspace.table;

import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.data.table.IRepositoryColumnSet;
import com.velrevia.repository.interFace.data.table.IRepositoryStructuredColumnSet;
import com.velrevia.repository.interFace.data.table.IRepositoryTable;
import com.velrevia.repository.interFace.data.table.IRepositoryTableRow;
import com.velrevia.repository.interFace.registration.data.table.IRepositoryColumnSetType;
import com.velrevia.repository.interFace.registration.data.table.IRepositoryStructuredColumnSetType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RepositoryTableRow implements IRepositoryTableRow {
	
	private final Map columnSets;
	private final IRepositoryTable table;
	
	public RepositoryTableRow(IRepositoryTable table, Collection containedColumnSets) {
		this.columnSets = new HashMap();
		this.table = table;

		Iterator i = containedColumnSets.iterator();
		while (i.hasNext()) {
			IRepositoryColumnSet columnSet = (IRepositoryColumnSet)i.next();
			// This must run after table is assigned, because getRole reads the table's type.
			IKey role = getRole(columnSet);
			// If two sets map to the same role, only the last is kept; a set that matches no role
			// goes under a null key.
			columnSets.put(role, columnSet);
		}
	}
	
	
	/**
	 * Scans the roles in the order the table type yields them, returns the first whose type equals
	 * the set's type, and returns null if none match.
	 */
	private IKey getRole(IRepositoryColumnSet columnSet){
		IIterator_ i = this.table.getTableType().getContainedColumnSetTypeRoles().iterator();
		while (i.hasNext()) {
			IKey role = (IKey)i.next();
			IRepositoryColumnSetType setType = this.table.getTableType().getContainedColumnSetType(role);
			if (columnSet.getColumnSetType().equals(setType)){
				return role;
			}
		}
		return null;
	}

	public IRepositoryStructuredColumnSetType getStructuredColumnSetType() {
		return this.table.getTableType();
	}

	public IRepositoryTable getTable() {
		return this.table;
	}
	
	public IRepositoryColumnSetType getColumnSetType() {
		return this.table.getTableType();
	}

	public IRepositoryColumnSet getContainedColumnSet(IKey role) {
		return (IRepositoryColumnSet)this.columnSets.get(role);
	}

	public IRepositoryStructuredColumnSet getContainingColumnSet() {
		return null;
	}

}

package com.velrevia.repository.interFace.registration.data.table;

import com.velrevia.lib.codec.data.IKey;

/**
 * A structured column set acting as a table, with a primary key role.
 */
public interface IRepositoryTableType extends IRepositoryStructuredColumnSetType{

	/**
	 * Retrieves the primary key column set type role of the table.
	 * @return the primary key column set role ID
	 */
	public IKey getPrimaryKeyColumnSetRoleID();
	
}

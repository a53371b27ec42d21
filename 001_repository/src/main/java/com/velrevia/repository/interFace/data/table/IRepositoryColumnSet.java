/*
 * Base of the table model: a column set knows its type and the structured column set that contains
 * it.
 */
package com.velrevia.repository.interFace.data.table;

import com.velrevia.repository.interFace.registration.data.table.IRepositoryColumnSetType;

public interface IRepositoryColumnSet {
	
	public IRepositoryColumnSetType getColumnSetType();
	
	public IRepositoryStructuredColumnSet getContainingColumnSet();
}

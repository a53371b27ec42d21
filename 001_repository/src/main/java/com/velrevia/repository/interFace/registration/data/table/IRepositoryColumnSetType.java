package com.velrevia.repository.interFace.registration.data.table;

/**
 * Node of a column set tree; a table sits at the root.
 */
public interface IRepositoryColumnSetType{

	/**
	 * @return null if this column set is a table, see {@link IRepositoryTableType}.
	 */
	public IRepositoryStructuredColumnSetType getContainingColumnSetType();
	
}

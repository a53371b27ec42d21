/*
 * A single column. It is a column set that also has a column type and holds one data value, and
 * its generic column-set type accessor is deprecated in favour of getColumnType.
 */
package com.velrevia.repository.interFace.data.table;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.registration.data.table.IRepositoryColumnSetType;
import com.velrevia.repository.interFace.registration.data.table.IRepositoryColumnType;

public interface IRepositoryColumn extends IRepositoryColumnSet {

	/**
	 * @deprecated
	 */
	@Override
	// Warning: avoid using this method!
	@Deprecated
	public IRepositoryColumnSetType getColumnSetType();

	public IRepositoryColumnType getColumnType();
	
	public IRepositoryData getData();
}

/*
 * Column set made of nested column sets, each reached by an IKey through getContainedColumnSet.
 * Its generic type accessor is deprecated in favour of getStructuredColumnSetType.
 */
package com.velrevia.repository.interFace.data.table;

import com.velrevia.lib.codec.data.IKey;
import com.velrevia.repository.interFace.registration.data.table.IRepositoryColumnSetType;
import com.velrevia.repository.interFace.registration.data.table.IRepositoryStructuredColumnSetType;

public interface IRepositoryStructuredColumnSet extends IRepositoryColumnSet {

	/**
	 * @deprecated
	 */
	@Override
	@Deprecated
	public IRepositoryColumnSetType getColumnSetType();

	public IRepositoryStructuredColumnSetType getStructuredColumnSetType();
	
	public IRepositoryColumnSet getContainedColumnSet(IKey key);
}

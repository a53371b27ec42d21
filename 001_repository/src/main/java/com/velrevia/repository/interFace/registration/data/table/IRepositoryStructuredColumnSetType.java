package com.velrevia.repository.interFace.registration.data.table;

import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.java.collections.ICollection_;

/**
 * A column set made of child column sets, each addressed by a role key. The returned roles are the
 * valid arguments for getContainedColumnSetType.
 */
public interface IRepositoryStructuredColumnSetType
extends 
	IRepositoryColumnSetType
{

	/**
	 * Retrieves the column set type roles of the contained column set types.
	 *
	 * @return a collection containing the roles of the contained column set types
	 */	
	public ICollection_<IKey> getContainedColumnSetTypeRoles();
	
	/**
	 * Retrieves the contained column set type for a given column set type role.
	 *
	 * @param columnSetTypeRole a role id
	 * @return the contained column set type belonging to the column set type role
	 */
	public IRepositoryColumnSetType getContainedColumnSetType(IKey columnSetTypeRole);
}

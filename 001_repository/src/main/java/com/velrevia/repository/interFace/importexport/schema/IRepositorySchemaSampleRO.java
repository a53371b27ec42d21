/*
 * Read-only view of a schema sample: the object type IDs it holds and, for each ID, the matching
 * object type sample.
 */
package com.velrevia.repository.interFace.importexport.schema;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public interface IRepositorySchemaSampleRO {
	
	public ICollection_<IRepositoryObjectTypeID> getConcreteObjectTypeIDs();
	public IRepositoryObjectTypeSampleRO getObjectTypeSample(IRepositoryObjectTypeID objectTypeID);
}

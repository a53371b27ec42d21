/*
 * One property of an imported object: its registered type, the owning object, the value read from
 * the import, the to-be value, and the occurrence relations attached to it.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

import java.util.Collection;

public interface IPropertyRO {

	public abstract IRepositoryPropertyType getRepositoryPropertyType();

	public abstract IImportedObjectRO getObject();

	public abstract IRepositoryData getImportedValue();

	public abstract IRepositoryData getToBeValue();

	@Deprecated
	public abstract IRepositoryPropertyReference getCurrentValue();

	public abstract Collection<? extends IOccurrenceRelationRO> getOccurrenceRelations();

}

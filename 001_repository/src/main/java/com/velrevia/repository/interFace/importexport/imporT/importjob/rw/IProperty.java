/*
 * Read-write property of an imported object. It links back to that object, lists the occurrence
 * relations whose occurrence property it is, and takes a to-be value through setToBeValue, which
 * may throw EXNotReproducibleSnapshot.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IPropertyRO;

import java.util.Collection;

public interface IProperty extends IPropertyRO {

	@Override
	IImportedObject getObject();

	void setToBeValue(IRepositoryData toBeValue) throws EXNotReproducibleSnapshot;

	@Override
	Collection<? extends IOccurrenceRelation> getOccurrenceRelations();
	
}

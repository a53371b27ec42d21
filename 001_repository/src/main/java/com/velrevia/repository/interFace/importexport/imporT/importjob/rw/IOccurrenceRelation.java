/*
 * Read-write occurrence relation joining an occurring contribution to a property of an imported
 * object. setImportFlag marks it for import or not and may throw EXNotReproducibleSnapshot.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IOccurrenceRelationRO;

public interface IOccurrenceRelation extends IOccurrenceRelationRO {

	@Override
	IOccurrenceRelationType getRelationType();

	void setImportFlag(boolean importFlag) throws EXNotReproducibleSnapshot;

	@Override
	IOccurringRelationContributionType getOccurringRelationContribution();

	@Override
	IProperty getOccurrenceProperty();
}

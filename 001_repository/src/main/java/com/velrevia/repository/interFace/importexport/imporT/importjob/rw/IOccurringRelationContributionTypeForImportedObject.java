/*
 * Occurring contribution whose related object is an imported object, narrowing getRelatedObject
 * from IObject to IImportedObject for read-write use.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IOccurringRelationContributionTypeForImportedObjectRO;

public interface IOccurringRelationContributionTypeForImportedObject
		extends IOccurringRelationContributionType, IOccurringRelationContributionTypeForImportedObjectRO {

	@Override
	IImportedObject getRelatedObject();

}

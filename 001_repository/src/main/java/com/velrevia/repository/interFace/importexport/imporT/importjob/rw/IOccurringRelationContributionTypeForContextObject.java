/*
 * Occurring contribution whose related object is a context object, narrowing getRelatedObject from
 * IObject to IContextObject for read-write use.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IOccurringRelationContributionTypeForContextObjectRO;

public interface IOccurringRelationContributionTypeForContextObject extends IOccurringRelationContributionType, IOccurringRelationContributionTypeForContextObjectRO {

	@Override
	IContextObject getRelatedObject();

}

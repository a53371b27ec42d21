/*
 * Read-write occurring contribution of an object; getImportedRelations returns the occurrence
 * relations imported through it, as read-write types.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IOccurringRelationContributionTypeRO;

import java.util.Collection;

public interface IOccurringRelationContributionType extends IRelationContributionType, IOccurringRelationContributionTypeRO {

	@Override
	Collection<? extends IOccurrenceRelation> getImportedRelations();
}

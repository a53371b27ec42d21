/*
 * Read-write occurrence relation type whose getRelations is narrowed to return read-write
 * IOccurrenceRelation instances.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IOccurrenceRelationTypeRO;

import java.util.Collection;

public interface IOccurrenceRelationType extends IOccurrenceRelationTypeRO {

	@Override
	Collection<? extends IOccurrenceRelation> getRelations();

}

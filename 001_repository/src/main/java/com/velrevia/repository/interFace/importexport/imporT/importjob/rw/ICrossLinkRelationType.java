/*
 * Read-write cross-link relation type whose getRelations is narrowed to return read-write
 * ICrossLinkRelation instances.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationTypeRO;

import java.util.Collection;

public interface ICrossLinkRelationType extends ICrossLinkRelationTypeRO {

	@Override
	Collection<? extends ICrossLinkRelation> getRelations();

}

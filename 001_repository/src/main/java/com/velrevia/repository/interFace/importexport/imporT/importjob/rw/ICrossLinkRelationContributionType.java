/*
 * One role's side of a cross-link relation type for an object, in read-write form. It lists the
 * relations imported through that role and sets the flag for deleting all existing relations
 * there, which may throw EXNotReproducibleSnapshot.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationContributionTypeRO;

import java.util.Collection;

public interface ICrossLinkRelationContributionType extends IRelationContributionType, ICrossLinkRelationContributionTypeRO {

	@Override
	ICrossLinkRelationType getRelationType();
	
	@Override
	Collection<? extends ICrossLinkRelation> getImportedRelations();

	void setDeleteAllExistingRelationsFlag(boolean deleteAllExistingRelationsFlag) throws EXNotReproducibleSnapshot;
}

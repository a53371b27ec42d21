/*
 * Cross-link contribution bound to an imported object. Besides narrowing getRelatedObject to
 * IImportedObject, it holds relation-creation requests that callers add, remove or clear, each of
 * which may throw EXNotReproducibleSnapshot. The requests are IRelationRelatedRequestRO values
 * such as RelationRelatedRequest, where two requests with the same role-to-object entries are
 * equal.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationContributionTypeForImportedObjectRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IRelationRelatedRequestRO;

public interface ICrossLinkRelationContributionTypeForImportedObject extends ICrossLinkRelationContributionType, ICrossLinkRelationContributionTypeForImportedObjectRO {

	@Override
	IImportedObject getRelatedObject();

	void addRelationCreationRequest(IRelationRelatedRequestRO request) throws EXNotReproducibleSnapshot;

	void removeRelationCreationRequest(IRelationRelatedRequestRO request) throws EXNotReproducibleSnapshot;

	void clearRelationCreationRequests() throws EXNotReproducibleSnapshot;
}

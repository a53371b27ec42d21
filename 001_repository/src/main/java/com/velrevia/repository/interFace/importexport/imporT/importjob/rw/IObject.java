/*
 * Common read-write base for imported and context objects in an import job. It narrows the object
 * type and the cross-link and occurrence contribution lookups to read-write forms, which
 * IImportedObject and IContextObject narrow again. It adds setMatchingObject to link the object to
 * a repository object reference. Cross-link contributions are keyed by relation type and
 * contribution role, and occurrence contributions by related object type and property type.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IObjectRO;

import java.util.Collection;

public interface IObject extends IObjectRO {

	@Override
	IObjectType getObjectType();

	void setMatchingObject(IRepositoryObjectReference object) throws EXNotReproducibleSnapshot;

	@Override
	ICrossLinkRelationContributionType getCrossLinkRelationContributionType(IRepositoryRelationTypeID relationTypeID, IRepositoryRelationContributionRoleID contributionRoleID);

	@Override
	Collection<? extends ICrossLinkRelationContributionType> getCrossLinkRelationContributionTypes();

	@Override
	IOccurringRelationContributionType getOccurringRelationContributionType(IRepositoryObjectTypeID relatedObjectTypeID, IRepositoryPropertyTypeID relatedPropertyTypeID);

	@Override
	Collection<? extends IOccurringRelationContributionType> getOccurringRelationContributionTypes();
}

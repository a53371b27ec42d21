/*
 * An object taking part in an import job that, unlike IImportedObject, has no import flag, mode or
 * target of its own to set. It adds no operations: each override narrows a read-only lookup from
 * IContextObjectRO to the read-write cross-link and occurrence contribution types bound to a
 * context object. Callers holding this type can therefore change those contributions without
 * casting.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IContextObjectRO;

import java.util.Collection;

public interface IContextObject extends IObject, IContextObjectRO {

	@Override
	ICrossLinkRelationContributionTypeForContextObject getCrossLinkRelationContributionType(IRepositoryRelationTypeID relationTypeID, IRepositoryRelationContributionRoleID contributionRoleID);

	@Override
	IOccurringRelationContributionTypeForContextObject getOccurringRelationContributionType(IRepositoryObjectTypeID objectTypeID, IRepositoryPropertyTypeID propertyTypeID);

	@Override
	Collection<? extends ICrossLinkRelationContributionTypeForContextObject> getCrossLinkRelationContributionTypes();

	@Override
	Collection<? extends IOccurringRelationContributionTypeForContextObject> getOccurringRelationContributionTypes();
}

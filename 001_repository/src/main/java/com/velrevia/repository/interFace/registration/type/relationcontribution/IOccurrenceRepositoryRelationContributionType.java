/*
 * Narrows a contribution type to the occurrence side of an occurrence relation type and adds the
 * property type it points at. The owning relation type returns it from
 * getOccurrenceRelationContributionType, and the role ID getter is redeclared as deprecated.
 */
package com.velrevia.repository.interFace.registration.type.relationcontribution;

import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;

public interface IOccurrenceRepositoryRelationContributionType extends IAbstractRepositoryRelationContributionType {

	@Deprecated
	@Override
	IRepositoryRelationContributionRoleID getRepositoryRelationContributionRoleID();
	
	@Override
	IOccurrenceRepositoryRelationType getRelatedRelationType();
	
	@Override
	IRepositoryObjectType getRelatedObjectType();

	IRepositoryPropertyType getRelatedPropertyType();

}

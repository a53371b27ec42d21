/*
 * Narrows a contribution type to the occurring side of an occurrence relation type, the side a
 * property type returns from getOccuringRelationContributionType. Its role ID getter is redeclared
 * as deprecated.
 */
package com.velrevia.repository.interFace.registration.type.relationcontribution;

import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;

public interface IOccurringRepositoryRelationContributionType extends IAbstractRepositoryRelationContributionType {

	@Deprecated
	@Override
	IRepositoryRelationContributionRoleID getRepositoryRelationContributionRoleID();
	
	@Override
	IOccurrenceRepositoryRelationType getRelatedRelationType();

}

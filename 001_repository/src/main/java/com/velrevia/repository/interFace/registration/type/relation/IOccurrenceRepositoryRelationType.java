/*
 * Declares a relation type with two fixed contributions: an occurrence side that points at a
 * property type, and an occurring side that property types return. It also narrows the hierarchy
 * collections to occurrence relation types.
 */
package com.velrevia.repository.interFace.registration.type.relation;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurrenceRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurringRepositoryRelationContributionType;

public interface IOccurrenceRepositoryRelationType extends IAbstractRepositoryRelationType{

	@Override
	ICollection_<? extends IOccurrenceRepositoryRelationType> getDirectSubRelationTypes();

	@Override
	ICollection_<? extends IOccurrenceRepositoryRelationType> getAllInstanciableRelationTypesOfThisType();

	IOccurrenceRepositoryRelationContributionType getOccurrenceRelationContributionType();
	IOccurringRepositoryRelationContributionType getOccurringRelationContributionType();
	
}

/*
 * Declares a parent-child relation. It gives the relation type narrowed to
 * IParentChildRepositoryRelationType, plus the parent and child contributions, whose lookups may
 * throw EXNotReproducibleSnapshot.
 */
package com.velrevia.repository.interFace.data.relation;

import com.velrevia.repository.interFace.data.relationcontribution.IChildRepositoryRelationContribution;
import com.velrevia.repository.interFace.data.relationcontribution.IParentRepositoryRelationContribution;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.relation.IParentChildRepositoryRelationType;

/**
 * Interface for Relations of type IParentChildRelationType
 */
public interface IParentChildRepositoryRelation extends IAbstractRepositoryRelation {

	/**
	 * Covariant override: callers get the parent-child type without a cast.
	 */
	@Override
	IParentChildRepositoryRelationType getRelationType();

	IParentRepositoryRelationContribution getParentRelationContribution() throws EXNotReproducibleSnapshot;

	IChildRepositoryRelationContribution getChildRelationContribution() throws EXNotReproducibleSnapshot;

}

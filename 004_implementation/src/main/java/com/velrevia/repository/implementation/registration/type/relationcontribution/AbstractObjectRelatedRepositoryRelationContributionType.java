/*
 * Base for object-related contribution types whose concreteness is fixed when the instance is
 * constructed, instead of being derived from a field attached later.
 */
package com.velrevia.repository.implementation.registration.type.relationcontribution;

import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.relation.AbstractRepositoryRelationType;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;

public abstract class AbstractObjectRelatedRepositoryRelationContributionType<RTT extends AbstractRepositoryRelationType>
		extends AbstractRepositoryRelationContributionType<RTT> {

	/**
	 * Chosen once by the subclass constructor and never changed afterwards, so the answer holds
	 * for the instance's whole life.
	 */
	private final boolean isConcrete;

	protected AbstractObjectRelatedRepositoryRelationContributionType(RepositoryTypeManager repositoryTypeManager, IRepositoryRelationContributionRoleID repositoryRelationContributionRoleID, RepositoryRelationContributionTypeCardinality cardinality, boolean isConcrete) {
		super(repositoryTypeManager, repositoryRelationContributionRoleID, cardinality);
		this.isConcrete = isConcrete;
	}

	/**
	 * Final, so subclasses cannot make concreteness depend on later state as the attribute-set and
	 * property variants do.
	 */
	public final boolean isConcreteType() {
		return isConcrete;
	}

}

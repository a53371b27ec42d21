/*
 * Abstract base for cardinality-violation exceptions: it stores the violated relation-contribution
 * cardinality and requires subclasses to name the role, relation type and object ID where the
 * violation occurred. It declares no compare properties itself, so each concrete subclass must
 * supply getCompareProperties.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;

public abstract class EXRelationContributionTypeCardinalityViolated extends EXTransactionExecution {
	
	private final RepositoryRelationContributionTypeCardinality rcTypeCardinality;

	/**
	 * Protected, so only subclasses and same-package code can construct it; the cardinality is the
	 * one value held at this level.
	 */
	protected EXRelationContributionTypeCardinalityViolated(final RepositoryRelationContributionTypeCardinality rcTypeCardinality) {
		this.rcTypeCardinality = rcTypeCardinality;
	}

	//CLASSIFICATION: getter does not change state

	public RepositoryRelationContributionTypeCardinality getRcTypeCardinality() {
		return this.rcTypeCardinality;
	}

	//CLASSIFICATION: getter does not change state

	public abstract IRepositoryRelationContributionRoleID getRoleID();

	//CLASSIFICATION: getter does not change state

	public abstract IRepositoryRelationTypeID getRelationTypeID();

	//CLASSIFICATION: getter does not change state

	public abstract IRepositoryPropertySetSample getObjectID();
}

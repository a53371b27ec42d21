/*
 * Signals that a cross-link relation already exists, keeping the relation sample in question; the
 * getter returns it and getCompareProperties builds a fresh one-element list pairing it with the
 * relation-sample hasher. Level, category and the unspecified related type come from
 * EXTransactionExecution.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;

import java.util.ArrayList;
import java.util.List;

public class EXRelationAlreadyExists extends EXTransactionExecution {
	
	private final ICrossLinkRepositoryRelationSample relationAlreadyExist;

	public EXRelationAlreadyExists(ICrossLinkRepositoryRelationSample relationAlreadyExist) {
		this.relationAlreadyExist = relationAlreadyExist;
	}

	//CLASSIFICATION: getter does not change state

	public ICrossLinkRepositoryRelationSample getRelationAlreadyExist() {
		return this.relationAlreadyExist;
	}

	@Override
	//CLASSIFICATION: getter does not change state

	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		final List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<ICrossLinkRepositoryRelationSample>(this.relationAlreadyExist, ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER));
		return compareProperties;
	}

}

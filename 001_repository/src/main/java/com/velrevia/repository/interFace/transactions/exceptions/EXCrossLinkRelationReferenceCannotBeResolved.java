/*
 * Holds the cross-link relation reference that could not be resolved, set once at construction.
 * The getter returns it unchanged, and getCompareProperties offers it as the only comparison
 * value.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;

import java.util.ArrayList;
import java.util.List;

public class EXCrossLinkRelationReferenceCannotBeResolved extends EXTransactionExecution{

	private final ICrossLinkRepositoryRelationReference relationReference;

	public EXCrossLinkRelationReferenceCannotBeResolved(ICrossLinkRepositoryRelationReference relationReference) {
		this.relationReference = relationReference;
	}

	/**
	 * Get the relation reference which cannot be resolved.
	 *
	 * @return the relation reference.
	 */
	public ICrossLinkRepositoryRelationReference getRelationReference(){
		return relationReference;
	}

	/**
	 * One entry, so instances are told apart only by their relation reference, judged by the
	 * hasher for references to equal relations.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<ICrossLinkRepositoryRelationReference>(relationReference, ICrossLinkRepositoryRelationReference.REFERENCING_EQUAL_RELATIONS_HASHER));
		return compareProperties;
	}
}

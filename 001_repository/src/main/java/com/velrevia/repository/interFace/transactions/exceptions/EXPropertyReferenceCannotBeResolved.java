/*
 * Signals, as a transaction-execution exception, that a property reference could not be resolved,
 * keeping that reference for its getter and for getCompareProperties, which pairs it with the
 * property-reference hasher in a fresh one-element list. Level and category come from
 * EXTransactionExecution.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;

import java.util.ArrayList;
import java.util.List;

public class EXPropertyReferenceCannotBeResolved extends EXTransactionExecution  {
	
	private final IRepositoryPropertyReference propertyReference;

	public EXPropertyReferenceCannotBeResolved(IRepositoryPropertyReference propertyReference) {
		this.propertyReference = propertyReference;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryPropertyReference getPropertyReference() {
		return this.propertyReference;
	}

	@Override
	//CLASSIFICATION: getter does not change state

	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		final List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertyReference>(this.propertyReference, IRepositoryPropertyReference.REFERENCES_EQUAL_PROPERTY_HASHER));
		return compareProperties;
	}

}

/*
 * Wraps the object sample of an object that could not be deleted because it takes part in a
 * relation. The sample is fixed at construction and is the only value offered for comparison.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;

import java.util.ArrayList;
import java.util.List;

public class EXCannotDeleteObjectPartOfRelation extends EXTransactionExecution{
	
	private final IRepositoryObjectSample objectSample;


	public EXCannotDeleteObjectPartOfRelation(IRepositoryObjectSample objectSample) {
		this.objectSample = objectSample;
	}

	/**
	 * Get the not preloaded to be deleted object
	 * @return the not preloaded to be deleted object.
	 */
	public IRepositoryObjectSample getObjectSample() {
		return objectSample;
	}

	/**
	 * Returns a one-element list, so two instances differ only through their object samples under
	 * the object-sample hasher.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectSample>(objectSample, IRepositoryObjectSample.REPRESENTS_EQUAL_OBJECTS_HASHER));
		return compareProperties;
	}
}

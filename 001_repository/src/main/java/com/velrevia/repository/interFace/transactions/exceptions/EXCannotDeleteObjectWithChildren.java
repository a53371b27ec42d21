package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;

import java.util.ArrayList;
import java.util.List;

/**
 * Raised when the object to be deleted still has children.
 */
public class EXCannotDeleteObjectWithChildren extends EXTransactionExecution{

	private final IRepositoryObjectSample objectSample;


	public EXCannotDeleteObjectWithChildren(IRepositoryObjectSample objectSample) {
		this.objectSample = objectSample;
	}

	/**
	 * Get not preloaded the object which has children, so it cannot be deleted.
	 * @return the not preloaded to be deleted object.
	 */
	public IRepositoryObjectSample getObjectSample() {
		return objectSample;
	}

	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		// Only the object sample is compared, by the object it represents rather than by
		// reference.
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectSample>(objectSample, IRepositoryObjectSample.REPRESENTS_EQUAL_OBJECTS_HASHER));
		return compareProperties;
	}
}

package com.velrevia.repository.interFace.transactions.exceptions;

import java.util.Collections;
import java.util.List;

/**
 * Exception that is thrown if an attempt is made to delete a root object.
 */
public class EXCannotDeleteRootObject extends EXTransactionExecution{

	public EXCannotDeleteRootObject() {
		// nothing to do
	}

	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// There are no fields, so nothing distinguishes one instance from another in a comparison.
		return Collections.emptyList();
	}
}

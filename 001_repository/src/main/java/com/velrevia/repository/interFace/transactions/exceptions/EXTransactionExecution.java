package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryUnspecifiedRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

/**
 * Instances of this class inform a user about errors during the execution of a transaction.
 */
public abstract class EXTransactionExecution extends RepositoryAccessException {
	protected EXTransactionExecution() {
		super();
	}

	protected EXTransactionExecution(final String detailedMessage) {
		super(detailedMessage);
	}

	//CLASSIFICATION: getter does not change state

	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.EXCEPTION;
	}

	//CLASSIFICATION: getter does not change state

	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.TRANSACTION_EXECUTION;
	}

	/**
	 * Default for exceptions not tied to one repository element;
	 * EXParentChildRCTypeCardinalityViolated overrides it to be object-related.
	 */
	@Override
	//CLASSIFICATION: getter does not change state

	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryUnspecifiedRelated.class;
	}

}

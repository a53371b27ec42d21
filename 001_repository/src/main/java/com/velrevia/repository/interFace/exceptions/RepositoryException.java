/*
 * Abstract checked-exception base whose three constructors pass straight to Exception;
 * RepositoryAccessException builds on it.
 */
package com.velrevia.repository.interFace.exceptions;

public abstract class RepositoryException extends Exception {
		
	protected RepositoryException() {
		super();
	}

	protected RepositoryException(String detailedMessage) {
		super(detailedMessage);
	}

	protected RepositoryException(Throwable cause) {
		super(cause);
	}

}

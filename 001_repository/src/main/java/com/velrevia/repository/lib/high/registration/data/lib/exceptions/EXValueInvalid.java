/*
 * Abstract validation exception for invalid values; concrete subclasses pass an optional message
 * or cause up the chain.
 */
package com.velrevia.repository.lib.high.registration.data.lib.exceptions;

public abstract class EXValueInvalid extends DataValidationException {

	protected EXValueInvalid() {
		super();
	}

	protected EXValueInvalid(final String detailedMessage) {
		super(detailedMessage);
	}
	
	protected EXValueInvalid(final Throwable cause) {
		super(cause);
	}
	
}

/*
 * Checked exception that wraps the exception which made a value invalid, and it requires that
 * cause.
 */
package com.velrevia.repository.interFace.registration.type.data;

import com.velrevia.lib.java.Assert;

public class EXInvalidValue extends Exception {
	
	public EXInvalidValue(final Exception cause) {
		super(cause);
		Assert.checkArgumentBeeingNotNull(cause);
	}
	
}

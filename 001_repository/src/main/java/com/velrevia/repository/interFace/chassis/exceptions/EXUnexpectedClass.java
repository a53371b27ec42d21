/*
 * A checked exception that records a class that was found where another class was expected.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;

public class EXUnexpectedClass extends Exception {

	private final Class<?> wrongClass;
	private final Class<?> expectedClass;

	/**
	 * Both classes must be non-null; the exception carries no message or cause.
	 */
	public EXUnexpectedClass(Class<?> wrongClass, Class<?> expectedClass) {
		Assert.checkArgumentBeeingNotNull(wrongClass);
		Assert.checkArgumentBeeingNotNull(expectedClass);
		this.wrongClass = wrongClass;
		this.expectedClass = expectedClass;
	}

	public Class<?> getWrongClass() {
		return wrongClass;
	}

	public Class<?> getExpectedClass() {
		return expectedClass;
	}
}

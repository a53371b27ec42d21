/*
 * Creates an UnknownValueRangeSample from any text, ignoring its content, but has no encoded form
 * to write one back; a single lazily created instance of the converter is shared.
 */
package com.velrevia.repository.interFace.registration.type.data;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.lib.generic.AbstractElementaryDataType;

public class DTUnknownValueRangeSample extends AbstractElementaryDataType {

	private static DTUnknownValueRangeSample singleton;

	/**
	 * Synchronized, so concurrent first calls cannot create two instances.
	 */
	public static synchronized DTUnknownValueRangeSample getInstance() {
		if (DTUnknownValueRangeSample.singleton == null) {
			DTUnknownValueRangeSample.singleton = new DTUnknownValueRangeSample();
		}
		return DTUnknownValueRangeSample.singleton;
	}

	/**
	 * The string argument is never read, so every input, including an empty one, yields a new
	 * sample.
	 */
	@Override
	protected Object createDataFromString(final String string) throws EXDataCreationFailed {
		return new UnknownValueRangeSample();
	}

	/**
	 * Encoding always fails: with assertions enabled an AssertionError is raised first, otherwise
	 * UnsupportedOperationException.
	 */
	@Override
	public String getValueAsString(final Object data) {
		assert false;
		throw new java.lang.UnsupportedOperationException();
	}
}

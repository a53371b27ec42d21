/*
 * Converts between a fixed text token and an EmptyValueRangeSample, with one lazily created
 * instance of the converter shared by all callers.
 */
package com.velrevia.repository.interFace.registration.type.data;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.lib.generic.AbstractElementaryDataType;

public class DTEmptyValueRangeSample extends AbstractElementaryDataType {
	
	/**
	 * The one encoded form of an empty sample: every sample is written as this text, and only this
	 * text is expected back.
	 */
	private static final String DUMMY_TEXT = "no_value_range_information"; //$NON-NLS-1$
	
	private static DTEmptyValueRangeSample singleton;
	/**
	 * Synchronized, so concurrent first calls still create just one instance.
	 */
	public static synchronized DTEmptyValueRangeSample getInstance() {
		if(singleton == null) {
			singleton = new DTEmptyValueRangeSample();
		}
		return singleton;
	}

	
	
	/**
	 * Each call returns a new sample. The assertion is checked only when assertions are enabled;
	 * otherwise any string is accepted.
	 */
	protected Object createDataFromString(final String string) throws EXDataCreationFailed {
		assert string.equals(DTEmptyValueRangeSample.DUMMY_TEXT);
		return new EmptyValueRangeSample();
	}

	public String getValueAsString(final Object data) {
		assert (data instanceof EmptyValueRangeSample);
		return DTEmptyValueRangeSample.DUMMY_TEXT;
	}


}

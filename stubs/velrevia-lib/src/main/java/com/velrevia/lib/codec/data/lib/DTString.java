/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;

/**
 * Declares text (String) data. The shared instance takes the String itself as its data, hence the
 * identity hooks; subclasses in the plug-ins override them to keep the value in their own data
 * objects.
 */
public class DTString implements IDataType {

	private static final DTString INSTANCE = new DTString();

	public static DTString getInstance() {
		return INSTANCE;
	}

	protected DTString() {
	}

	protected String convertDataToTypedData(final Object data) {
		return (String) data;
	}

	protected Object convertTypedDataToData(final String typedData) throws EXDataCreationFailed {
		return typedData;
	}
}

/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;

/**
 * Declares signed 32-bit integer (Integer) data. The shared instance takes the Integer itself as
 * its data, hence the identity hooks; subclasses in the plug-ins override them to keep the value
 * in their own data objects.
 */
public class DTInteger32Bit implements IDataType {

	private static final DTInteger32Bit INSTANCE = new DTInteger32Bit();

	public static DTInteger32Bit getInstance() {
		return INSTANCE;
	}

	protected DTInteger32Bit() {
	}

	protected Integer convertDataToTypedData(final Object data) {
		return (Integer) data;
	}

	protected Object convertTypedDataToData(final Integer typedData) throws EXDataCreationFailed {
		return typedData;
	}
}

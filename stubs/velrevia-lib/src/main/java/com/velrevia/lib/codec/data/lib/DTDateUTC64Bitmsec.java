/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data.lib;

import java.util.Date;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;

/**
 * Declares point-in-time (Date, UTC milliseconds) data. The shared instance takes the Date itself
 * as its data, hence the identity hooks; subclasses in the plug-ins override them to keep the
 * value in their own data objects.
 */
public class DTDateUTC64Bitmsec implements IDataType {

	private static final DTDateUTC64Bitmsec INSTANCE = new DTDateUTC64Bitmsec();

	public static DTDateUTC64Bitmsec getInstance() {
		return INSTANCE;
	}

	protected DTDateUTC64Bitmsec() {
	}

	protected Date convertDataToTypedData(final Object data) {
		return (Date) data;
	}

	protected Object convertTypedDataToData(final Date typedData) throws EXDataCreationFailed {
		return typedData;
	}
}

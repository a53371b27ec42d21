/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data.lib;

import java.io.File;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;

/**
 * Declares local file (java.io.File) data. The shared instance takes the File itself as its data,
 * hence the identity hooks.
 */
public class DTFile implements IDataType {

	private static final DTFile INSTANCE = new DTFile();

	public static DTFile getInstance() {
		return INSTANCE;
	}

	protected DTFile() {
	}

	protected File convertDataToTypedData(final Object data) {
		return (File) data;
	}

	protected Object convertTypedDataToData(final File typedData) throws EXDataCreationFailed {
		return typedData;
	}
}

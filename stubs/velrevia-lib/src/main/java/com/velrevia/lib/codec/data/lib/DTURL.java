/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data.lib;

import java.net.URL;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;

/**
 * Declares URL data. Abstract: the subclasses in the plug-ins keep the value in their own data
 * objects and supply both conversion hooks.
 */
public abstract class DTURL implements IDataType {

	protected DTURL() {
	}

	protected abstract URL convertDataToTypedData(Object data);

	protected abstract Object convertTypedDataToData(URL typedData) throws EXDataCreationFailed;
}

/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data.lib;

import java.util.Locale;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;

/**
 * Declares Locale data. Abstract: the subclasses in the plug-ins keep the value in their own data
 * objects and supply both conversion hooks.
 */
public abstract class DTLocale implements IDataType {

	protected DTLocale() {
	}

	protected abstract Locale convertDataToTypedData(Object data);

	protected abstract Object convertTypedDataToData(Locale typedData) throws EXDataCreationFailed;
}

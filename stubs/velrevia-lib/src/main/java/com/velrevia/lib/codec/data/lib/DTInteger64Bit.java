/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;

/**
 * Declares signed 64-bit integer (Long) data. Abstract: the subclasses in the plug-ins keep the
 * value in their own data objects and supply both conversion hooks.
 */
public abstract class DTInteger64Bit implements IDataType {

	protected DTInteger64Bit() {
	}

	protected abstract Long convertDataToTypedData(Object data);

	protected abstract Object convertTypedDataToData(Long typedData) throws EXDataCreationFailed;
}

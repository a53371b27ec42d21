/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;

/**
 * Declares IEEE 754 double precision (Double) data. Abstract: the subclasses in the plug-ins keep
 * the value in their own data objects and supply both conversion hooks.
 */
public abstract class DTFloat64BitIEEE745 implements IDataType {

	protected DTFloat64BitIEEE745() {
	}

	protected abstract Double convertDataToTypedData(Object data);

	protected abstract Object convertTypedDataToData(Double typedData) throws EXDataCreationFailed;
}

/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data.lib.generic;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;

/**
 * A data type whose data has a single text form and no inner structure.
 */
public abstract class AbstractElementaryDataType implements IDataType {

	protected AbstractElementaryDataType() {
	}

	public abstract String getValueAsString(Object data);

	/**
	 * The inverse of getValueAsString. Protected, because the subclasses override it as protected.
	 */
	protected abstract Object createDataFromString(String string) throws EXDataCreationFailed;

	public boolean isNull(final Object data) {
		return data == null;
	}
}

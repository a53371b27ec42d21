/*
 * A checked exception signalling that a parameters object does not fit the data type it was given
 * for; it holds both so the caller can report them.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;

public class EXIncompatibleTypeOfDataTypeParameters extends Exception {

	private final IRepositoryDataType dataType;
	private final IRepositoryDataTypeParameters incompatibleParameters;

	/**
	 * No cause or message is set; the data type and the rejected parameters, both non-null, are
	 * the only details carried.
	 */
	public EXIncompatibleTypeOfDataTypeParameters(IRepositoryDataType dataType, IRepositoryDataTypeParameters incompatibleParameters) {
		Assert.checkArgumentBeeingNotNull(dataType);
		Assert.checkArgumentBeeingNotNull(incompatibleParameters);
		this.dataType = dataType;
		this.incompatibleParameters = incompatibleParameters;
	}

	/**
	 * Returns the data type object stored by the constructor.
	 */
	public IRepositoryDataType getDataTypeID() {
		return dataType;
	}

	public IRepositoryDataTypeParameters getIncompatibleParameters() {
		return incompatibleParameters;
	}
}

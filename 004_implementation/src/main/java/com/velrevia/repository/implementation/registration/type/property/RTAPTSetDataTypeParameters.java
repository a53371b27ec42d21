/*
 * Registration action that sets or clears a property type's data type parameters: dodo stores them
 * only while none are set, and undo clears them only while some are.
 */
package com.velrevia.repository.implementation.registration.type.property;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;

public class RTAPTSetDataTypeParameters implements IRegistrationAction {

	private final RepositoryPropertyType propertyType;
	private final IRepositoryDataTypeParameters dataTypeParameters;

	/**
	 * Both arguments are checked for null here, so once dodo has run, the field holds a non-null
	 * value and undo's state check can succeed.
	 */
	public RTAPTSetDataTypeParameters(RepositoryPropertyType propertyType, IRepositoryDataTypeParameters dataTypeParameters) {
		Assert.checkArgumentBeeingNotNull(propertyType);
		Assert.checkArgumentBeeingNotNull(dataTypeParameters);
		this.propertyType = propertyType;
		this.dataTypeParameters = dataTypeParameters;
	}

	@Override
	public void dodo() {
		Assert.checkState(propertyType.dataTypeParameters == null);
		propertyType.dataTypeParameters = dataTypeParameters;
	}

	@Override
	public void undo() {
		Assert.checkState(propertyType.dataTypeParameters != null);
		propertyType.dataTypeParameters = null;
	}
}

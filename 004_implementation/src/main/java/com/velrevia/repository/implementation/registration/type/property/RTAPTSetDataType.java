/*
 * Registration action that attaches a data type to a property type: dodo writes it into the
 * property type's package-private field and undo puts null back, so calls must alternate.
 */
package com.velrevia.repository.implementation.registration.type.property;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;

public class RTAPTSetDataType implements IRegistrationAction {

	private final RepositoryPropertyType propertyType;
	private final IRepositoryDataType dataType;

	public RTAPTSetDataType(RepositoryPropertyType propertyType, IRepositoryDataType dataType) {
		Assert.checkArgumentBeeingNotNull(propertyType);
		Assert.checkArgumentBeeingNotNull(dataType);
		this.propertyType = propertyType;
		this.dataType = dataType;
	}

	@Override
	public void dodo() {
		// Checking for null first means a second dodo without an undo cannot silently replace the
		// data type already assigned.
		Assert.checkState(propertyType.dataType == null);
		propertyType.dataType = dataType;
	}

	@Override
	public void undo() {
		Assert.checkState(propertyType.dataType != null);
		propertyType.dataType = null;
	}
}

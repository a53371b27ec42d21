/*
 * Keeps the default value that generic modification uses for one property type, chosen from
 * declarations that may arrive from several inheritance levels. A call to loadDeclaration replaces
 * the default only when its level is higher than any level seen so far, so the highest level wins
 * whatever the call order. Until the first accepted call the default is null.
 */
package com.velrevia.repository.lib.high.genericmodifications.implementation.type;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.manager.GenericModificationTypeManager;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationPropertyTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationPropertyType;

public class GenericModificationPropertyType extends
		AbstractGenericModificationType implements
		IGenericModificationPropertyType {

	/**
	 * Starts at the lowest int, so the first call is accepted for any level above
	 * Integer.MIN_VALUE.
	 */
	private int currentInheritanceLevel = Integer.MIN_VALUE;

	private IRepositoryData defaultValue = null;

	public GenericModificationPropertyType(
			final GenericModificationTypeManager genericModificationTypeManager,
			final IRepositoryPropertyType repositoryPropertyType) {

		super(genericModificationTypeManager, repositoryPropertyType);
	}

	@Override
	public IRepositoryPropertyType getRepositoryPropertyType() {
		return (IRepositoryPropertyType) getRepositoryDeclarationItem();
	}

	public void loadDeclaration(
			final GenericModificationPropertyTypeDeclaration propertyTypeDeclaration,
			final int inheritanceLevel) {
		// The comparison is strict, so a second declaration at the same level is ignored. Example:
		// calls at levels 2, 1, 2 leave the value from the first level-2 call.
		if (inheritanceLevel > this.currentInheritanceLevel) {
			this.currentInheritanceLevel = inheritanceLevel;
			final IRepositoryPropertyType repositoryPropertyType = getRepositoryPropertyType();
			final IRepositoryDataType repositoryDataType = repositoryPropertyType
					.getDataType();

			final IRepositoryData defaultValueSample = propertyTypeDeclaration
					.getDefaultValueSample();

			// The sample is used only when its data type is the very same instance as the
			// property's data type (== rather than equals). A null or mismatched sample falls back
			// to a fresh default built from the data type and the property's type parameters.
			if ((defaultValueSample != null)
					&& (defaultValueSample.getDataType() == repositoryDataType)) {
				this.defaultValue = defaultValueSample;
			} else {
				this.defaultValue = repositoryDataType
						.createDefaultValue(repositoryPropertyType
								.getDataTypeParameters());
			}
		}
	}

	@Override
	public IRepositoryData getDefaultValue() {
		return this.defaultValue;
	}
}

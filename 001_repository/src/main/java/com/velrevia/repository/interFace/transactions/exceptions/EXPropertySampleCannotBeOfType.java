/*
 * Signals that a property sample cannot be of a given property type within a given object type,
 * storing the three values for the getters and for getCompareProperties. Of its two constructors,
 * one uses the superclass's no-argument constructor and the other forwards a detailed reason
 * string as the exception's detailed message. The reason is not among the compared values.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

import java.util.ArrayList;
import java.util.List;

public class EXPropertySampleCannotBeOfType extends EXTransactionExecution {
	
	private final IRepositoryPropertySample propertySample;
	private final IRepositoryPropertyTypeID propertyTypeID;
	private final IRepositoryObjectTypeID objectTypeID;

	public EXPropertySampleCannotBeOfType(final IRepositoryPropertySample propertySample, final IRepositoryPropertyTypeID propertyTypeID, final IRepositoryObjectTypeID objectTypeID) {
		this.propertySample = propertySample;
		this.propertyTypeID = propertyTypeID;
		this.objectTypeID = objectTypeID;
	}

	/**
	 * The reason comes last here, after the object type ID, whereas
	 * EXPropertySetSampleCannotBeOfType takes it before the object type ID, so the two signatures
	 * do not line up.
	 */
	public EXPropertySampleCannotBeOfType(final IRepositoryPropertySample propertySample, final IRepositoryPropertyTypeID propertyTypeID, final IRepositoryObjectTypeID objectTypeID, final String detailedReason) {
		super(detailedReason);
		this.propertySample = propertySample;
		this.propertyTypeID = propertyTypeID;
		this.objectTypeID = objectTypeID;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryPropertySample getPropertySample() {
		return this.propertySample;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryPropertyTypeID getPropertyTypeID() {
		return this.propertyTypeID;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryObjectTypeID getObjectTypeID() {
		return this.objectTypeID;
	}

	@Override
	//CLASSIFICATION: getter does not change state

	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// Three pairs in a fresh list: the sample with the property-sample hasher, then each type
		// ID with the hasher of its own type.
		final List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertySample>(this.propertySample, IRepositoryPropertySample.REPRESENTS_EQUAL_PROPERTYS_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertyTypeID>(this.propertyTypeID, IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectTypeID>(this.objectTypeID, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER));
		return compareProperties;
	}

}

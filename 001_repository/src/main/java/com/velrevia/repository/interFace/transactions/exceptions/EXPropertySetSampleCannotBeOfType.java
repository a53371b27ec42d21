/*
 * Signals that a property set sample cannot be of a given attribute set type within a given object
 * type, keeping all three values for the getters and for getCompareProperties. The three-argument
 * constructor uses the superclass's no-argument constructor, while the four-argument one hands a
 * detailed reason to the string constructor of EXTransactionExecution.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

import java.util.ArrayList;
import java.util.List;

public class EXPropertySetSampleCannotBeOfType extends EXTransactionExecution {
	
	private final IRepositoryPropertySetSample propertySetSample;
	private final IRepositoryAttributeSetTypeID attributeSetTypeID;
	private final IRepositoryObjectTypeID objectTypeID;

	public EXPropertySetSampleCannotBeOfType(final IRepositoryPropertySetSample propertySetSample, final IRepositoryAttributeSetTypeID attributeSetTypeID, final IRepositoryObjectTypeID objectTypeID) {
		this.propertySetSample = propertySetSample;
		this.attributeSetTypeID = attributeSetTypeID;
		this.objectTypeID = objectTypeID;
	}

	/**
	 * The reason sits third, between the attribute set type ID and the object type ID, whereas
	 * EXPropertySampleCannotBeOfType takes it last.
	 */
	public EXPropertySetSampleCannotBeOfType(final IRepositoryPropertySetSample propertySetSample, final IRepositoryAttributeSetTypeID attributeSetTypeID, String detailedReason, final IRepositoryObjectTypeID objectTypeID) {
		super(detailedReason);
		this.propertySetSample = propertySetSample;
		this.attributeSetTypeID = attributeSetTypeID;
		this.objectTypeID = objectTypeID;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryAttributeSetTypeID getAttributeSetTypeID() {
		return this.attributeSetTypeID;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryPropertySetSample getPropertySetSample() {
		return this.propertySetSample;
	}

	//CLASSIFICATION: getter does not change state

	public IRepositoryObjectTypeID getObjectTypeID() {
		return this.objectTypeID;
	}

	@Override
	//CLASSIFICATION: getter does not change state

	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// The sample uses the set hasher and the two type IDs use their own; the detailed reason
		// is not added, so two instances differing only in reason yield lists with the same
		// entries.
		final List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertySetSample>(this.propertySetSample, IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryAttributeSetTypeID>(this.attributeSetTypeID, IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectTypeID>(this.objectTypeID, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER));
		return compareProperties;
	}

}

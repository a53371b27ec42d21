/*
 * Abstract base for exceptions tied to a property of the object that contains an occurrence,
 * together with the type ID of the occurring object. The constructor stores both values. The
 * property reference is exposed through the property-related interface and the type ID through its
 * own getter. Level, category and related type are fixed here for every subclass.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryPropertyRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.List;

public abstract class EXOccurringObjectRelated extends RepositoryAccessException implements IEXRepositoryPropertyRelated {

	private final IRepositoryPropertyReference occContainingObjectPropertyReference;
	private final IRepositoryObjectTypeID occurringObjectObjectTypeID;

	public EXOccurringObjectRelated(IRepositoryPropertyReference occContainingObjectPropertyReference, IRepositoryObjectTypeID occurringObjectObjectTypeID) {
		this.occContainingObjectPropertyReference = occContainingObjectPropertyReference;
		this.occurringObjectObjectTypeID = occurringObjectObjectTypeID;
	}

	@Override
	public IRepositoryPropertyReference getPropertyReference() {
		return occContainingObjectPropertyReference;
	}
	
	public IRepositoryObjectTypeID getOccurringObjectObjectTypeID() {
		return occurringObjectObjectTypeID;
	}
	
	/**
	 * No property value is carried, so this always returns null; callers that go through the
	 * property-related interface must handle a null value.
	 */
	@Override
	public IRepositoryData getPropertyValue() {
		return null;
	}

	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.INFORMATION;
	}

	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.NON_BLOCKING_INVALID_OPERATION;
	}

	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryPropertyRelated.class;
	}

	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// Only the property reference is listed, paired with the property-reference hasher. The
		// occurring object's type ID is not added, so it takes no part in comparisons built from
		// this list.
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<>();
		compareProperties.add(new ComparePropertyWithHasher<>(occContainingObjectPropertyReference, IRepositoryPropertyReference.REFERENCES_EQUAL_PROPERTY_HASHER));
		return compareProperties;
	}

}

/*
 * Carries a property validation failure as a repository access exception: the property reference,
 * the rejected value and the DataValidationException that rejected it. It reports level EXCEPTION
 * and category INVALID_PROPERTY_DATA, so MessageSet files it under that pair. Its related type
 * makes switchRelatedType call casePropertyRelated. Its equality with other exceptions is decided
 * only by the two properties that getCompareProperties returns.
 */
package com.velrevia.repository.interFace.exceptions;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.DataValidationException;

import java.util.ArrayList;
import java.util.List;

public class EXPropertyValidation extends RepositoryAccessException implements IEXRepositoryPropertyRelated {
	private final IRepositoryPropertyReference propertyReference;
	private final IRepositoryData propertyValue;
	private final DataValidationException causingDataValidationException;

	/**
	 * The implicit super() call gives this exception the next unique ID; the validation exception
	 * is kept only in its field and is not passed on as the Throwable cause.
	 */
	public EXPropertyValidation(final IRepositoryPropertyReference propertyReference, final IRepositoryData propertyValue, final DataValidationException causingDataValidationException) {
		this.propertyReference = propertyReference;
		this.propertyValue = propertyValue;
		this.causingDataValidationException = causingDataValidationException;
	}

	

	@Override
	public IRepositoryPropertyReference getPropertyReference() {
		return this.propertyReference;
	}



	@Override
	public IRepositoryData getPropertyValue() {
		return this.propertyValue;
	}

	public DataValidationException getCausingDataValidationException() {
		return this.causingDataValidationException;
	}

	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.EXCEPTION;
	}

	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.INVALID_PROPERTY_DATA;
	}

	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		// switchRelatedType matches this exact class object, so it casts this to
		// IEXRepositoryPropertyRelated and passes it to casePropertyRelated.
		return IEXRepositoryPropertyRelated.class;
	}

	@Override
	protected List<RepositoryAccessException.ComparePropertyWithHasher<?>> getCompareProperties() {
		final List<RepositoryAccessException.ComparePropertyWithHasher<?>> compareProperties = new ArrayList<RepositoryAccessException.ComparePropertyWithHasher<?>>();
		// The value is left out, so two of these with the same reference and an equal cause
		// compare as 0 even if their values differ.
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertyReference>(this.propertyReference, IRepositoryPropertyReference.REFERENCES_EQUAL_PROPERTY_HASHER)); 
		compareProperties.add(new ComparePropertyWithHasher<DataValidationException>(this.causingDataValidationException, DataValidationException.EQUAL_DATA_VALIDATION_EXCEPTION_HASHER));
		return compareProperties;
	}
}

/*
 * Abstract base for exceptions that carry an occurring object's reference and the type ID of an
 * object that contains the occurrence. The constructor stores both values as given.
 * getObjectReference exposes the reference through the object-related interface, and a separate
 * getter returns the type ID. Level, category and related type are fixed here for every subclass.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryObjectRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.List;

public abstract class EXOccurrenceContainingObjectRelated extends RepositoryAccessException implements IEXRepositoryObjectRelated {

	private final IRepositoryObjectReference occurringObjectReference;
	private final IRepositoryObjectTypeID occContainingObjectObjectTypeID;

	public EXOccurrenceContainingObjectRelated(IRepositoryObjectReference occurringObjectReference, IRepositoryObjectTypeID occContainingObjectObjectTypeID) {
		this.occurringObjectReference = occurringObjectReference;
		this.occContainingObjectObjectTypeID = occContainingObjectObjectTypeID;
	}
	
	@Override
	public IRepositoryObjectReference getObjectReference() {
		return occurringObjectReference;
	}
	
	public IRepositoryObjectTypeID getOccContainingObjectObjectTypeID() {
		return occContainingObjectObjectTypeID;
	}
	
	/**
	 * Every subclass reports INFORMATION with a non-blocking category unless it overrides these
	 * methods.
	 */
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
		return IEXRepositoryObjectRelated.class;
	}

	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// Only the occurring object's reference is listed, paired with its object-reference
		// hasher. The containing type ID is not added, so it plays no part in comparisons built
		// from this list.
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<>();
		compareProperties.add(new ComparePropertyWithHasher<>(occurringObjectReference, IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER));
		return compareProperties;
	}
}

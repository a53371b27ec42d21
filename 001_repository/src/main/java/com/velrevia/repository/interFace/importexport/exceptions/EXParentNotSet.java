/*
 * Exception holding one imported object's reference, which the constructor sets and the
 * object-related interface exposes. It has the same shape as the parent-not-imported exception but
 * reports EXCEPTION level instead of WARNING.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryObjectRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.List;

public class EXParentNotSet extends RepositoryAccessException implements IEXRepositoryObjectRelated {

	private final IRepositoryObjectReference importObject;

	public EXParentNotSet(IRepositoryObjectReference importObject) {
		this.importObject = importObject;
	}
	
	@Override
	public IRepositoryObjectReference getObjectReference() {
		return importObject;
	}
	
	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.EXCEPTION;
	}

	/**
	 * The category is blocking, as in the not-imported parent case; only the level and the class
	 * distinguish the two.
	 */
	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.BLOCKING_INVALID_OPERATION;
	}

	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryObjectRelated.class;
	}

	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// There is a single compare property: the stored reference with the object-reference
		// hasher. No other state exists to compare.
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<>();
		compareProperties.add(new ComparePropertyWithHasher<>(importObject, IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER));
		return compareProperties;
	}
}

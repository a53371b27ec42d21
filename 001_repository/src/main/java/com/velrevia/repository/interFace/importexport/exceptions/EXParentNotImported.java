/*
 * Exception tied to a single imported object's reference, which the constructor stores and the
 * object-related interface returns. Unlike the occurrence exceptions, it reports WARNING with a
 * blocking category.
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

public class EXParentNotImported extends RepositoryAccessException implements IEXRepositoryObjectRelated {

	private final IRepositoryObjectReference importObject;

	public EXParentNotImported(IRepositoryObjectReference importObject) {
		this.importObject = importObject;
	}
	
	@Override
	public IRepositoryObjectReference getObjectReference() {
		return importObject;
	}
	
	/**
	 * WARNING level is paired with BLOCKING_INVALID_OPERATION. The sibling exception for an unset
	 * parent uses the same category but the EXCEPTION level.
	 */
	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.WARNING;
	}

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
		// The imported object's reference, paired with the object-reference hasher, is the only
		// compare property.
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<>();
		compareProperties.add(new ComparePropertyWithHasher<>(importObject, IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER));
		return compareProperties;
	}
}

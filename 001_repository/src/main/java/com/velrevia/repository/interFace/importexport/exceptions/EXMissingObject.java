/*
 * Reports a missing object by its reference, combining WARNING level with the
 * blocking-invalid-operation category. The reference is the only state. It is returned through the
 * single-object related interface and used as the sole compare property.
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

public class EXMissingObject extends RepositoryAccessException implements IEXRepositoryObjectRelated {
	
	/**
	 * Set once by the constructor as passed, with no null check; both the getter and the compare
	 * list read it.
	 */
	private final IRepositoryObjectReference missingObject;
	
	public EXMissingObject(IRepositoryObjectReference missingObject) {
		this.missingObject = missingObject;
	}
	
	@Override
	public IRepositoryObjectReference getObjectReference() {
		return missingObject;
	}
	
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
	
	/**
	 * One entry pairing the missing object's reference with the hasher that treats references to
	 * equal objects as equal, so the list depends only on which object is referenced.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectReference>(this.missingObject, IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER));
		
		return compareProperties;
	}

}

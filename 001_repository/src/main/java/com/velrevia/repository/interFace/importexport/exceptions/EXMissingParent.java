/*
 * Reports, at EXCEPTION level and as a blocking invalid operation, that an imported object's
 * parent is missing. The object itself is stored, not the parent. It is returned through the
 * single-object related interface and is the sole compare property.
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

public class EXMissingParent extends RepositoryAccessException implements IEXRepositoryObjectRelated {
	
	/**
	 * The reference of the object being imported; no parent is recorded, so handlers can only
	 * locate the child.
	 */
	final private IRepositoryObjectReference importObject;
	
	public EXMissingParent(IRepositoryObjectReference importObject) {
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
	
	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.BLOCKING_INVALID_OPERATION;
	}
	
	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryObjectRelated.class;
	}
	
	/**
	 * One entry pairing the imported object's reference with the hasher that treats references to
	 * equal objects as equal.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectReference>(this.importObject, IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER));
		
		return compareProperties;
	}

}

/*
 * Blocking exception for an object that was to be merged but has no merge target set. It holds
 * that object's reference, exposes it through the single-object related interface and uses it as
 * its only compare property.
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

public class EXMergeTargetNotSet extends RepositoryAccessException implements IEXRepositoryObjectRelated {
	/**
	 * Package-private and not final, so code in the same package can read or replace it after
	 * construction; the getter and the compare list read whatever value it holds at call time.
	 */
	IRepositoryObjectReference objectToMerge;
	
	public EXMergeTargetNotSet(IRepositoryObjectReference objectToMerge) {
		this.objectToMerge = objectToMerge;
	}
	
	@Override
	public IRepositoryObjectReference getObjectReference() {
		return objectToMerge;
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
	 * Builds a fresh list on each call, so the current objectToMerge is used, paired with the
	 * hasher that treats references to equal objects as equal.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectReference>(this.objectToMerge, IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER));
		return compareProperties;
	}
}

/*
 * Blocking exception for an invalid merge of objects, reported at EXCEPTION level under the
 * blocking-invalid-operation category. It holds the references of the objects involved and the
 * sample of the merge target that already exists. The references are exposed through the
 * objects-related interface and the target through its own getter. Comparison uses the target
 * alone.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryObjectsRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EXInvalidObjectMerge extends RepositoryAccessException implements IEXRepositoryObjectsRelated {
	
	private final Collection<IRepositoryObjectReference> objectReferences;
	private final IRepositoryObjectSample existingMergeTarget;
	
	/**
	 * Both arguments are stored as given, with no copying of the collection and no null checks.
	 */
	public EXInvalidObjectMerge(final Collection<IRepositoryObjectReference> objectReferences,
							   final IRepositoryObjectSample existingMergeTarget) {
		this.objectReferences = objectReferences;
		this.existingMergeTarget = existingMergeTarget;
	}
	
	@Override
	public Collection<IRepositoryObjectReference> getObjectReferences() {
		return this.objectReferences;
	}
	
	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.EXCEPTION;
	}
	
	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.BLOCKING_INVALID_OPERATION;
	}
	
	/**
	 * Returns the same target sample that serves as the only compare property.
	 */
	public IRepositoryObjectSample getExistingMergeTarget() {
		return existingMergeTarget;
	}
	
	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryObjectsRelated.class;
	}
	
	/**
	 * One entry: the existing target paired with the hasher that treats samples representing equal
	 * objects as equal; the collection of object references is left out.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectSample>(this.existingMergeTarget, IRepositoryObjectSample.REPRESENTS_EQUAL_OBJECTS_HASHER));
		return compareProperties;
	}
}

/*
 * Signals that an operation on a repository object lacks a required lock and keeps the object
 * reference, a sample and the operation. As an EXLockMissing it reports the information level and
 * the lock-missing category, and it overrides the related type to object-related. Unlike the
 * denied variant, it takes no conflicting lock information.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryObjectRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;

import java.util.ArrayList;
import java.util.List;

public class EXLockForObjectOperationMissing extends EXLockMissing implements IEXRepositoryObjectRelated {

	private final IRepositoryObjectReference repositoryObjectReference;
	/**
	 * Exposed only through getRepositoryObjectSample and left out of the compare properties below.
	 */
	private final IRepositoryObjectSample repositoryObjectSample;
	private final ObjectOperation objectOperation;

	public EXLockForObjectOperationMissing(final IRepositoryObjectReference repositoryObjectReference,
			final IRepositoryObjectSample repositoryObjectSample,
			final ObjectOperation objectOperation) {

		this.repositoryObjectReference = repositoryObjectReference;
		this.repositoryObjectSample = repositoryObjectSample;
		this.objectOperation = objectOperation;
	}

	@Override
	public IRepositoryObjectReference getObjectReference() {
		return this.repositoryObjectReference;
	}

	public IRepositoryObjectSample getRepositoryObjectSample() {
		return this.repositoryObjectSample;
	}

	public ObjectOperation getObjectOperation() {
		return this.objectOperation;
	}

	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryObjectRelated.class;
	}

	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// Builds a fresh list instead of appending to a superclass list. The operation goes in
		// before the object reference, and each uses its own equality hasher.
		final List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<ObjectOperation>(this.objectOperation, ObjectOperation.EQUAL_OBJECT_OPERATION_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectReference>(this.repositoryObjectReference,
				IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER));
		return compareProperties;
	}


}

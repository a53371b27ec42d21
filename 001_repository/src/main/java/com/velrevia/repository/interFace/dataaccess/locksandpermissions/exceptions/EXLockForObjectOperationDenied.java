/*
 * Reports that a lock needed for an operation on a repository object was denied. It keeps the
 * object reference, a sample, the requested operation and the conflicting lock information. The
 * conflicting locks go to AbstractEXLockDenied through the constructor, and this class adds the
 * object reference and the operation to the compare properties that the superclass collects.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryObjectRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;

import java.util.List;

public class EXLockForObjectOperationDenied extends AbstractEXLockDenied implements IEXRepositoryObjectRelated {

	private final IRepositoryObjectReference repositoryObjectReference;
	/**
	 * Returned by getRepositoryObjectSample but never added to the compare properties, so it takes
	 * no part in comparisons.
	 */
	private final IRepositoryObjectSample repositoryObjectSample;
	private final ObjectOperation objectOperation;

	public EXLockForObjectOperationDenied(final IRepositoryObjectReference repositoryObjectReference,
			final IRepositoryObjectSample repositoryObjectSample,
			final ObjectOperation objectOperation, final ISet_<AbstractEXLockDenied.ConflictingLockInformation> conflictingLockInformation) {

		super(conflictingLockInformation);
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
	protected void addSubclassCompareProperties(final List<ComparePropertyWithHasher<?>> superCompareProperties) {
		superCompareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectReference>(this.repositoryObjectReference,
				IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER));
		superCompareProperties.add(new ComparePropertyWithHasher<ObjectOperation>(this.objectOperation,
				ObjectOperation.EQUAL_OBJECT_OPERATION_HASHER));
	}

}

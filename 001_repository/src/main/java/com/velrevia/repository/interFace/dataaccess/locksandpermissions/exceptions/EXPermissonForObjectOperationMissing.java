package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryObjectRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;

import java.util.List;

/**
 * Raised when permission for an operation on an object is missing. Both constructors set the same
 * three fields, and the second one also passes a cause.
 */
public class EXPermissonForObjectOperationMissing extends AbstractEXPermissionDenied implements IEXRepositoryObjectRelated {

	private final IRepositoryObjectReference objectReference;
	/**
	 * The sample holds the parent in which the operation was performed. It can be read back but is
	 * excluded from comparison.
	 */
	private final IRepositoryObjectSample repositoryObjectSample;
	private final ObjectOperation objectOperation;

	/**
	 *
	 * @param objectReference  The affected object. Must not be {@code null}.
	 * @param repositoryObjectSample This sample contains the parent in which the operation is performed. Must not be {@code null}.
	 * @param objectOperation The affected operation on the object for which the permission is missing. Must not be {@code null}.
	 * @param localizedUserHints Hints to why the permission was denied taking the current locale into account. May be {@code null}, if no localized hints exist.
	 */
	public EXPermissonForObjectOperationMissing(final IRepositoryObjectReference objectReference,
			final IRepositoryObjectSample repositoryObjectSample,
			final ObjectOperation objectOperation, final String[] localizedUserHints) {

		// The Javadoc forbids null for the first three arguments, but nothing here enforces it.
		super(localizedUserHints);
		this.objectReference = objectReference;
		this.repositoryObjectSample = repositoryObjectSample;
		this.objectOperation = objectOperation;
	}

	/**
	 *
	 * @param objectReference The affected object. Must not be {@code null}.
	 * @param repositoryObjectSample This sample contains the parent in which the operation is performed. Must not be {@code null}.
	 * @param objectOperation The affected operation on the object for which the permission is missing. Must not be {@code null}.
	 * @param localizedUserHints Hints to why the permission was denied taking the current locale into account. May be {@code null}, if no localized hints exist.
	 * @param cause The cause of the exception. May be {@code null}.
	 */
	public EXPermissonForObjectOperationMissing(final IRepositoryObjectReference objectReference,
			final IRepositoryObjectSample repositoryObjectSample,
			final ObjectOperation objectOperation, final String[] localizedUserHints, final Exception cause) {

		super(localizedUserHints, cause);
		this.objectReference = objectReference;
		this.repositoryObjectSample = repositoryObjectSample;
		this.objectOperation = objectOperation;
	}

	@Override
	public IRepositoryObjectReference getObjectReference() {
		return this.objectReference;
	}

	/**
	 * Gives the parent context of the operation, which the object reference alone does not carry.
	 */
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
		// Adds the object reference first, then the operation. Two exceptions for the same object
		// and operation compare equal even with different samples or parents.
		superCompareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectReference>(this.objectReference,
				IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER));
		superCompareProperties.add(new ComparePropertyWithHasher<ObjectOperation>(this.objectOperation,
				ObjectOperation.EQUAL_OBJECT_OPERATION_HASHER));
	}
}

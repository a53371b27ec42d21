/*
 * Reports that modifying an occurrence was denied by conflicting locks and names the object
 * through a reference whose ID defines the object type. The conflict set is passed to
 * AbstractEXLockDenied. The reference is added to the superclass compare properties and is
 * returned as a plain IRepositoryObjectReference.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryObjectRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReferenceWithIDDefiningObjectTypeID;

import java.util.List;

public class EXLockForOccurrenceModificationDenied extends AbstractEXLockDenied implements IEXRepositoryObjectRelated {

	private final RepositoryObjectReferenceWithIDDefiningObjectTypeID objectReference;

	public EXLockForOccurrenceModificationDenied(final ISet_<ConflictingLockInformation> conflictingLockInformation, final RepositoryObjectReferenceWithIDDefiningObjectTypeID objectReference) {
		super(conflictingLockInformation);
		this.objectReference = objectReference;
	}

	@Override
	public IRepositoryObjectReference getObjectReference() {
		return this.objectReference;
	}

	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryObjectRelated.class;
	}

	@Override
	protected void addSubclassCompareProperties(final List<ComparePropertyWithHasher<?>> superCompareProperties) {
		// Typed as IRepositoryObjectReference, so the general object-reference hasher applies to
		// the narrower stored reference type.
		superCompareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectReference>(this.objectReference,
				IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER));
	}


}

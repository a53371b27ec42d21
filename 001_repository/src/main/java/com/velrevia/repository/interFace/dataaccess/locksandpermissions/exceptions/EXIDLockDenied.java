/*
 * Lock refusal tied to a property reference and a data value. Because it reports the
 * property-related type, handlers can read both through the property-related interface. It is
 * built only from a conflict set, never from reason texts, so its localized reasons are always
 * null.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryPropertyRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;

import java.util.List;

/**
 * A lock for the uniqueness of an ID property is denied.
 */
public class EXIDLockDenied extends AbstractEXLockDenied implements IEXRepositoryPropertyRelated {


	private final IRepositoryPropertyReference propertyReference;
	private final IRepositoryData propertyValue;

	public EXIDLockDenied(ISet_<ConflictingLockInformation> conflictingLockInformation, IRepositoryPropertyReference propertyReference, IRepositoryData propertyValue) {
		super(conflictingLockInformation);
		this.propertyReference = propertyReference;
		this.propertyValue = propertyValue;
	}

	@Override
	public IRepositoryPropertyReference getPropertyReference() {
		return propertyReference;
	}

	@Override
	public IRepositoryData getPropertyValue() {
		return propertyValue;
	}

	
	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryPropertyRelated.class;
	}
	
	/**
	 * Only the property reference joins the comparison, using the reference hasher. The value is
	 * left out, so two refusals that differ only in value compare equal at this level.
	 */
	@Override
	protected void addSubclassCompareProperties(List<ComparePropertyWithHasher<?>> superCompareProperties) {
		superCompareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertyReference>(propertyReference, IRepositoryPropertyReference.REFERENCES_EQUAL_PROPERTY_HASHER)); 
	}
}

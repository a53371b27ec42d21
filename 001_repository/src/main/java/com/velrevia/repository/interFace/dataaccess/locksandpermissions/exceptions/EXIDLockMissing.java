/*
 * Reports a missing lock for a property reference and value pair, using the property-related type.
 * Unlike the lock-denied classes, it keeps no cached list. Each call to getCompareProperties
 * builds a fresh list that holds only the property reference, compared with the reference hasher.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryPropertyRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;

import java.util.ArrayList;
import java.util.List;

/**
 * If an attempt of a modify-operation is made, without a suitable lock, this exception may be thrown aborting this operation.
 */
public class EXIDLockMissing extends EXLockMissing implements IEXRepositoryPropertyRelated {

	private final IRepositoryPropertyReference propertyReference;
	private final IRepositoryData propertyValue;

	/**
	 * The superclass no-argument constructor runs implicitly, and neither argument is checked.
	 */
	public EXIDLockMissing(IRepositoryPropertyReference propertyReference, IRepositoryData propertyValue) {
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
	 * The value stays out of the comparison, and this override does not call super, so it replaces
	 * whatever EXLockMissing itself would supply.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();

		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertyReference>(propertyReference, IRepositoryPropertyReference.REFERENCES_EQUAL_PROPERTY_HASHER)); 
		
		return compareProperties;
	}
}

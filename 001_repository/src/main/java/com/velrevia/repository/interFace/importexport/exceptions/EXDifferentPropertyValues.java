/*
 * Warns, under the modified-data category, that a property's value differs from the one already
 * present. It holds the property reference and the existing value and serves them through the
 * property-related interface, whose two getters map to these fields. Only the reference is listed
 * for comparison.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryPropertyRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.List;

public class EXDifferentPropertyValues extends RepositoryAccessException implements IEXRepositoryPropertyRelated {
	
	/**
	 * Returned by getPropertyReference and used as the sole compare property.
	 */
	private final IRepositoryPropertyReference differingProperty;
	/**
	 * The value already present, returned by getPropertyValue; it is not in the compare list, so
	 * instances for the same property with different existing values are not distinguished by that
	 * list.
	 */
	private final IRepositoryData existingPropertyValue;
	
	public EXDifferentPropertyValues(IRepositoryPropertyReference differingProperty, IRepositoryData existingPropertyValue) {
		this.differingProperty = differingProperty;
		this.existingPropertyValue = existingPropertyValue;
	}
	
	@Override
	public IRepositoryPropertyReference getPropertyReference() {
		return differingProperty;
	}
	
	@Override
	public IRepositoryData getPropertyValue() {
		return existingPropertyValue;
	}
	
	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.WARNING;
	}
	
	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.MODIFIED_DATA;
	}
	
	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryPropertyRelated.class;
	}
	
	/**
	 * Builds a new one-entry list pairing the property reference with the hasher that treats
	 * references to an equal property as equal.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertyReference>(this.differingProperty, IRepositoryPropertyReference.REFERENCES_EQUAL_PROPERTY_HASHER));
		
		return compareProperties;
	}

}

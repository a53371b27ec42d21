/*
 * Informational exception in the invalid-property-data category. It names a property type, given
 * by its owning object type ID and its property type ID, that could not be applied to a collection
 * of object references. The three fields come straight from the constructor and back the
 * properties-related interface getters. The interface's value getter has no backing field and
 * returns null. Comparison uses the two type IDs and ignores which objects were affected.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryPropertiesRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EXIncompatibleProperty extends RepositoryAccessException implements IEXRepositoryPropertiesRelated {
	
	/**
	 * Stored as passed, not copied, and returned unchanged by getPropertyObjectReferences.
	 */
	private final Collection<IRepositoryObjectReference> objectReferences;
	private final IRepositoryObjectTypeID objectTypeIDOfPropertyType;
	private final IRepositoryPropertyTypeID propertyTypeID;
	
	public EXIncompatibleProperty(	Collection<IRepositoryObjectReference> objectReferences,
									IRepositoryObjectTypeID objectTypeIDOfPropertyType,
									IRepositoryPropertyTypeID propertyTypeID) {
		this.objectReferences = objectReferences;
		this.objectTypeIDOfPropertyType = objectTypeIDOfPropertyType;
		this.propertyTypeID = propertyTypeID;
	}
	
	@Override
	public Collection<IRepositoryObjectReference> getPropertyObjectReferences() {
		return objectReferences;
	}
	
	@Override
	public IRepositoryObjectTypeID getObjectTypeIDOfPropertyType() {
		return objectTypeIDOfPropertyType;
	}
	
	@Override
	public IRepositoryPropertyTypeID getPropertyTypeID() {
		return propertyTypeID;
	}
	
	/**
	 * Always returns null because this class holds no value; callers going through the
	 * properties-related interface must accept a null value here.
	 */
	@Override
	public IRepositoryData getPropertyValue() {
		return null;
	}
	
	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.INFORMATION;
	}
	
	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.INVALID_PROPERTY_DATA;
	}
	
	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryPropertiesRelated.class;
	}
	
	/**
	 * Lists the object type ID first and the property type ID second, each with its own type-ID
	 * hasher; the object references are not included, so the list is the same whichever objects
	 * were affected.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectTypeID>(this.objectTypeIDOfPropertyType, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertyTypeID>(this.propertyTypeID, IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER));
		
		return compareProperties;
	}
	
}

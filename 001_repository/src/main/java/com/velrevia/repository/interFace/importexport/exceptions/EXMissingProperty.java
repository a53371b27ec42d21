/*
 * Informational, invalid-property-data exception for a missing property type, identified by the
 * object type ID it belongs to and its own property type ID. Unlike EXIncompatibleProperty, it
 * carries no object references and implements no related interface. For that reason getRelatedType
 * returns the unspecified marker, and the two IDs are reached only through this class's own
 * getters. Both IDs make up the compare properties.
 */
package com.velrevia.repository.interFace.importexport.exceptions;

import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryUnspecifiedRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.List;

public class EXMissingProperty extends RepositoryAccessException {
	
	/**
	 * Together with propertyTypeID it identifies the property type; neither is checked for null in
	 * the constructor.
	 */
	private final IRepositoryObjectTypeID objectTypeIDOfPropertyType;
	private final IRepositoryPropertyTypeID propertyTypeID;
	
	public EXMissingProperty(IRepositoryObjectTypeID objectTypeIDOfPropertyType, IRepositoryPropertyTypeID propertyTypeID) {
		this.objectTypeIDOfPropertyType = objectTypeIDOfPropertyType;
		this.propertyTypeID = propertyTypeID;
	}
	
	public IRepositoryObjectTypeID getObjectTypeIDOfPropertyType() {
		return objectTypeIDOfPropertyType;
	}
	
	public IRepositoryPropertyTypeID getPropertyTypeID() {
		return propertyTypeID;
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
		return IEXRepositoryUnspecifiedRelated.class;
	}
	
	/**
	 * Object type ID first, then property type ID, each with its matching type-ID hasher; this is
	 * the same order EXIncompatibleProperty uses for the same two values.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryObjectTypeID>(this.objectTypeIDOfPropertyType, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertyTypeID>(this.propertyTypeID, IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER));
		
		return compareProperties;
	}
	
}

/*
 * Abstract transaction-execution exception describing a clash on a unique property: it records the
 * property type, the object type that owns that property type, the value, the object references
 * involved and a sample of the object that already holds the value. The protected constructor sets
 * every field once, and the getters required by IEXRepositoryPropertiesRelated expose them.
 * getCompareProperties limits comparison to the property type ID and the reference set, each
 * paired with its own hasher.
 */
package com.velrevia.repository.interFace.transactions.exceptions;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryPropertiesRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class EXUniqueObjectPropertyAlreadyInUse extends EXTransactionExecution implements IEXRepositoryPropertiesRelated {

	private final ISet_<IRepositoryObjectReference> objectReferences;
	private final IRepositoryObjectSample existingObjectWithSameProperty;
	private final IRepositoryObjectTypeID objectTypeIDOfPropertyType;
	private final IRepositoryPropertyTypeID propertyTypeID;
	private final IRepositoryData propertyValue;

	/**
	 * Stores each argument as given, with no null checks; the idPropertyTypeID parameter becomes
	 * the propertyTypeID field.
	 */
	protected EXUniqueObjectPropertyAlreadyInUse(final ISet_<IRepositoryObjectReference> objectReferences, final IRepositoryObjectSample existingObjectWithSameProperty, final IRepositoryObjectTypeID objectTypeIDOfPropertyType, final IRepositoryPropertyTypeID idPropertyTypeID, final IRepositoryData propertyValue) {
		this.objectReferences = objectReferences;
		this.existingObjectWithSameProperty = existingObjectWithSameProperty;
		this.objectTypeIDOfPropertyType = objectTypeIDOfPropertyType;
		this.propertyTypeID = idPropertyTypeID;
		this.propertyValue = propertyValue;
	}


	@Override
	public Collection<IRepositoryObjectReference> getPropertyObjectReferences() {
		// Returns the ISet_ through asJavaCollection so the result fits the plain Collection
		// return type.
		return this.objectReferences.asJavaCollection();
	}


	@Override
	public IRepositoryObjectTypeID getObjectTypeIDOfPropertyType() {
		return this.objectTypeIDOfPropertyType;
	}


	@Override
	public IRepositoryPropertyTypeID getPropertyTypeID() {
		return this.propertyTypeID;
	}


	@Override
	public IRepositoryData getPropertyValue() {
		return this.propertyValue;
	}

	public IRepositoryObjectSample getExistingObjectWithSameProperty(){
		return this.existingObjectWithSameProperty;
	}


	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		// Reports the properties-related interface, not this concrete class, as the related type.
		return IEXRepositoryPropertiesRelated.class;
	}


	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// Only two entries are listed: the property type ID, with the property-type hasher, and
		// the reference set, with the hasher for sets referencing equal objects. Instances that
		// differ only in value, object type ID or existing object are therefore not told apart by
		// this list.
		final List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<RepositoryAccessException.ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<IRepositoryPropertyTypeID>(this.propertyTypeID, IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER));
		compareProperties.add(new ComparePropertyWithHasher<ISet_<IRepositoryObjectReference>>(this.objectReferences, IRepositoryObjectReference.SETS_REFERENCING_EQUAL_OBJECTS_HASHER));
		return compareProperties;
	}
}

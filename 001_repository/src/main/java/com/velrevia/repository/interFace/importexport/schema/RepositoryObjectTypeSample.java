/*
 * Captures the property types of one object type as property type samples and indexes each sample
 * twice, by property type ID and by user ID. The first constructor walks a live object type's
 * attribute sets and builds a RepositoryPropertyTypeSample for every property type. The second
 * takes samples that already exist. Both constructors fill writable local maps and only then
 * assign them to read-only fields, which nothing here changes afterwards. Samples without a user
 * ID appear only in the property type ID map.
 */
package com.velrevia.repository.interFace.importexport.schema;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeUserID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

public class RepositoryObjectTypeSample implements IRepositoryObjectTypeSampleRO {
	
	private final IRepositoryObjectTypeID objectTypeID;
	
	/**
	 * Uses the property type ID hasher for its keys; getPropertyTypeIDs returns its key set.
	 */
	private final IMap_<IRepositoryPropertyTypeID, IRepositoryPropertyTypeSampleRO> map_propertyTypeID_propertySample;
	/**
	 * Holds only the samples whose user ID is non-null, so it can have fewer entries than the map
	 * above.
	 */
	private final IMap_<IRepositoryPropertyTypeUserID, IRepositoryPropertyTypeSampleRO> map_userID_propertySample;

	public RepositoryObjectTypeSample(IRepositoryObjectType objectType) {
		this.objectTypeID = objectType.getRepositoryObjectTypeID();
		
		IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertyTypeSampleRO> map_propertyTypeID_propertyTypeSample_RW = new HashMap_<IRepositoryPropertyTypeID, IRepositoryPropertyTypeSampleRO>(IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
		IMapRW_<IRepositoryPropertyTypeUserID, IRepositoryPropertyTypeSampleRO> map_userID_propertyTypeSample_RW = new HashMap_<IRepositoryPropertyTypeUserID, IRepositoryPropertyTypeSampleRO>(IRepositoryPropertyTypeUserID.IS_EQUAL_PROPERTY_TYPE_USER_ID_HASHER);
		
		// Example: attribute set A with p1 (user ID u1) and p2 (no user ID), plus set B with p3,
		// give three entries in the ID map and one entry, u1 mapped to p1's sample, in the user ID
		// map.
		for (IRepositoryAttributeSetType attributeSetType : objectType.getAttributeSetTypes()) {
			for (IRepositoryPropertyType propertyType : attributeSetType.getPropertyTypes()) {
				// Both maps share one sample object, so either lookup returns the same instance.
				IRepositoryPropertyTypeSampleRO propertyTypeSample = new RepositoryPropertyTypeSample(propertyType);
				
				map_propertyTypeID_propertyTypeSample_RW.put(propertyType.getRepositoryPropertyTypeID(), propertyTypeSample);
				
				IRepositoryPropertyTypeUserID userID = propertyType.getRepositoryPropertyTypeUserID();
				// The null check keeps null out of the user ID map as a key.
				if(userID != null) {
					map_userID_propertyTypeSample_RW.put(userID, propertyTypeSample);
				}
			}
		}
		
		this.map_propertyTypeID_propertySample = map_propertyTypeID_propertyTypeSample_RW;
		this.map_userID_propertySample = map_userID_propertyTypeSample_RW;
	}
	
	/**
	 * The object type ID is stored as passed and is not compared with anything in the samples; the
	 * samples' own IDs and user IDs become the keys.
	 */
	public RepositoryObjectTypeSample(IRepositoryObjectTypeID objectTypeID, ICollection_<IRepositoryPropertyTypeSampleRO> propertyTypeSamples) {
		this.objectTypeID = objectTypeID;
		
		IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertyTypeSampleRO> map_propertyTypeID_propertyTypeSample_RW = new HashMap_<IRepositoryPropertyTypeID, IRepositoryPropertyTypeSampleRO>(IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
		IMapRW_<IRepositoryPropertyTypeUserID, IRepositoryPropertyTypeSampleRO> map_userID_propertyTypeSample_RW = new HashMap_<IRepositoryPropertyTypeUserID, IRepositoryPropertyTypeSampleRO>(IRepositoryPropertyTypeUserID.IS_EQUAL_PROPERTY_TYPE_USER_ID_HASHER);
		
		for (IRepositoryPropertyTypeSampleRO propertyTypeSample : propertyTypeSamples) {
			map_propertyTypeID_propertyTypeSample_RW.put(propertyTypeSample.getRepositoryPropertyTypeID(), propertyTypeSample);
			
			IRepositoryPropertyTypeUserID userID = propertyTypeSample.getUserID();
			if(userID != null) {
				map_userID_propertyTypeSample_RW.put(userID, propertyTypeSample);
			}
		}
		
		this.map_propertyTypeID_propertySample = map_propertyTypeID_propertyTypeSample_RW;
		this.map_userID_propertySample = map_userID_propertyTypeSample_RW;
	}
	
	public IRepositoryObjectTypeID getRepositoryObjectTypeID() {
		return objectTypeID;
	}
	
	/**
	 * Covers every property type, including those without a user ID.
	 */
	public ICollection_<IRepositoryPropertyTypeID> getPropertyTypeIDs() {
		return map_propertyTypeID_propertySample.keySet();
	}
	
	public IRepositoryPropertyTypeSampleRO getPropertyTypeSample(IRepositoryPropertyTypeID propertyTypeID) {
		return map_propertyTypeID_propertySample.getByKey(propertyTypeID);
	}
	public IRepositoryPropertyTypeSampleRO getPropertyTypeSample(IRepositoryPropertyTypeUserID userID) {
		return map_userID_propertySample.getByKey(userID);
	}

}

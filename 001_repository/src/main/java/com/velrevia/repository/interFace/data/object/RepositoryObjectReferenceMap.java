/*
 * Maps repository object identities to values. put and get first replace the given object type
 * with its ID-defining super type, then key on that type plus the object ID sample. Types are
 * compared by identity and IDs by REPRESENTS_EQUAL_PROPERTY_SETS_HASHER, so subtypes sharing an
 * ID-defining super type reach the same entry.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

import java.util.HashMap;

public class RepositoryObjectReferenceMap<T> {
	
	private static final class RepositoryObjectReferenceMapKey{
		private final  IRepositoryObjectType objectType;
		private final  IRepositoryPropertySetSample propertySetSample;
		
		/**
		 * Computed once in the constructor because the key's fields are final, and HashMap asks
		 * for the hash on every lookup.
		 */
		private final int hashCode;
	
		public RepositoryObjectReferenceMapKey(IRepositoryObjectType objectType, IRepositoryPropertySetSample propertySetSample) {
			this.objectType = objectType;
			this.propertySetSample = propertySetSample;
			this.hashCode = IHasher_.OBJECT_IDENTITY_HASHER.getHashCode(objectType) ^ IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(propertySetSample);
		}
	
		@Override
		public boolean equals(Object obj) {
			if(!(obj instanceof RepositoryObjectReferenceMapKey)){
				// Keys are only compared with other keys in the private map, so any other type
				// trips the assertion.
				assert false;
				return false;
			}
			
			RepositoryObjectReferenceMapKey key2 = (RepositoryObjectReferenceMapKey)obj;
			
			// The cached hashes are compared first, so keys with different hashes are rejected
			// before the property set comparison runs.
			if(this.hashCode == key2.hashCode && IHasher_.OBJECT_IDENTITY_HASHER.isEqual(this.objectType, key2.objectType)
					&& IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(this.propertySetSample, key2.propertySetSample)){
				return true;
			}
			else{
				return false;
			}
		}
	
		@Override
		public int hashCode(){
			return this.hashCode;
		}
		
		
	}

	private final HashMap<RepositoryObjectReferenceMapKey, T> idDefiningObjectType_objectID_2_value;
	
	public RepositoryObjectReferenceMap(int nrOfElementsToFillInHint){
		// The initial capacity is twice the hint. For a hint of 50, the map starts at capacity
		// 100, which HashMap rounds up to 128, so 50 entries stay below the resize threshold of 96
		// at the default 0.75 load factor.
		this.idDefiningObjectType_objectID_2_value = new HashMap<RepositoryObjectReferenceMapKey, T>(nrOfElementsToFillInHint * 2);
	}
	
	public void put(IRepositoryObjectType referencableObjectType, IRepositoryPropertySetSample objectID, T value){
		IRepositoryObjectType idDefiningObjectType = referencableObjectType.getIDDefiningSuperType();
		this.idDefiningObjectType_objectID_2_value.put(new RepositoryObjectReferenceMapKey(idDefiningObjectType, objectID), value);
	}
	
	public T get(IRepositoryObjectType referencableObjectType, IRepositoryPropertySetSample objectID){
		IRepositoryObjectType idDefiningObjectType = referencableObjectType.getIDDefiningSuperType();
		return this.idDefiningObjectType_objectID_2_value.get(new RepositoryObjectReferenceMapKey(idDefiningObjectType, objectID));
	}
	
}

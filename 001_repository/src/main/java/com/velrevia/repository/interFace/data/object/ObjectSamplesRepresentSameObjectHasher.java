/*
 * Hasher that treats two object samples as equal when they describe the same object. That means
 * the same type ID and equal object IDs, where each ID is derived from its sample through the
 * stored type manager.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;

public class ObjectSamplesRepresentSameObjectHasher implements IHasher_<IRepositoryObjectSample> {

	/**
	 * Held for the hasher's whole lifetime because every isEqual and getHashCode call derives
	 * object IDs through it.
	 */
	private final IRepositoryTypeManagerRO typeManager;

	public ObjectSamplesRepresentSameObjectHasher(IRepositoryTypeManagerRO typeManager) {
		this.typeManager = typeManager;
	}
	
	@Override
	public boolean isEqual(IRepositoryObjectSample o1, IRepositoryObjectSample o2) {
		// Compare Object Type
		IHasher_<IRepositoryObjectTypeID> objectTypeIDHasher = IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER;
		if( !objectTypeIDHasher.isEqual( o1.getObjectTypeID(), o2.getObjectTypeID()) ){
			return false;
		}			
		
		// Compare ID
		IRepositoryPropertySetSample objectID1 = o1.getObjectID(this.typeManager);
		IRepositoryPropertySetSample objectID2 = o2.getObjectID(this.typeManager);
		
		IHasher_<IRepositoryPropertySetSample> attributeSetSampleHasher = IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER;
		if( !attributeSetSampleHasher.isEqual(objectID1, objectID2) ){
			return false;
		}			
		
		return true;
	}

	@Override
	public int getHashCode(IRepositoryObjectSample o) {
		int hash = 0;
		
		// XOR of the type ID hash and the object ID hash. getObjectID runs on each call, so every
		// hash computation also derives an ID from the sample.
		hash = IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.getHashCode( o.getObjectTypeID() );
		hash = hash ^ IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(o.getObjectID(this.typeManager));
		return hash;
	}
}

/*
 * Detached sample of a repository object's state, holding its type ID, type category ID and
 * property set sample. A type manager is needed to derive the object ID and a reference from it.
 * The built-in hasher compares whole samples, while ObjectSamplesRepresentSameObjectHasher
 * compares only type and object ID.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.IRepositorySample;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;

public interface IRepositoryObjectSample extends IRepositorySample {
	
	public IRepositoryObjectTypeID getObjectTypeID();
	
	public IRepositoryObjectTypeCategoryID getObjectTypeCategoryID();
	
	public IRepositoryPropertySetSample getPropertySetSample();
	
	/**
	 * Unlike the getters above, both of these take a type manager and use it to derive the
	 * identity side from the sample.
	 */
	public IRepositoryPropertySetSample getObjectID(IRepositoryTypeManagerRO typeManager);

	public IRepositoryObjectReference getObjectReference(IRepositoryTypeManagerRO typeManager);
	

	
	/**
	 * Equal only when the type IDs match and the full property set samples match; getObjectID is
	 * not consulted, in contrast to ObjectSamplesRepresentSameObjectHasher.
	 */
	public static final IHasher_<IRepositoryObjectSample> REPRESENTS_EQUAL_OBJECTS_HASHER = new IHasher_<IRepositoryObjectSample>(){
	
		@Override
		public boolean isEqual(IRepositoryObjectSample o1, IRepositoryObjectSample o2) {
			// Compare Object Type
			IHasher_<IRepositoryObjectTypeID> objectTypeIDHasher = IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER;
			if( !objectTypeIDHasher.isEqual( o1.getObjectTypeID(), o2.getObjectTypeID()) ){
				return false;
			}			
			
			// Compare Attributes
			IRepositoryPropertySetSample propertySetSample1 = o1.getPropertySetSample();
			IRepositoryPropertySetSample propertySetSample2 = o2.getPropertySetSample();
			
			IHasher_<IRepositoryPropertySetSample> attributeSetSampleHasher = IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER;
			if( !attributeSetSampleHasher.isEqual(propertySetSample1, propertySetSample2) ){
				return false;
			}			
			
			return true;
		}
	
		@Override
		public int getHashCode(IRepositoryObjectSample o) {
			int hash = 0;
			
			// XOR of the type ID hash and the property set hash, taken from the same hashers
			// isEqual uses, which keeps equal samples on equal hashes.
			hash = IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.getHashCode( o.getObjectTypeID() );
			hash = hash ^ IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(o.getPropertySetSample());
			return hash;
		}
		
	};
}

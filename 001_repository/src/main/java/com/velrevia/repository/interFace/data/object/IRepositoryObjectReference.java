/*
 * Identifies a repository object by its object type ID and its ID property set sample, without
 * holding the object itself. The hashers here define reference equality over those two parts, lift
 * that equality to sets of references, and expose it for untyped Object slots.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.IRepositoryReference;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public interface IRepositoryObjectReference extends IRepositoryReference{
	
	
	public IRepositoryObjectTypeID getObjectTypeID();
	
	public IRepositoryPropertySetSample getObjectID();
	
	
	
	/**
	 * Two references are equal when they are the same instance, or when their type IDs match under
	 * IS_EQUAL_OBJECT_TYPE_ID_HASHER and their ID samples match under
	 * REPRESENTS_EQUAL_PROPERTY_SETS_HASHER. The type is checked first, so references of different
	 * types never reach the ID comparison.
	 */
	public static final IHasher_<IRepositoryObjectReference> REFERENCING_EQUAL_OBJECTS_HASHER = new IHasher_<IRepositoryObjectReference>(){

		@Override
		public boolean isEqual(IRepositoryObjectReference  o1, IRepositoryObjectReference  o2) {
			if(o1 == o2){
				return true;
			}
			
			// Compare Object Type
			IHasher_<IRepositoryObjectTypeID> objectTypeIDHasher = IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER;
			if( !objectTypeIDHasher.isEqual( o1.getObjectTypeID(), o2.getObjectTypeID()) ){
				return false;
			}			

			// Compare ID
			IRepositoryPropertySetSample idASSample1 = o1.getObjectID();
			IRepositoryPropertySetSample idASSample2 = o2.getObjectID();

			IHasher_<IRepositoryPropertySetSample> attributeSetSampleHasher = IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER;
			if( !attributeSetSampleHasher.isEqual(idASSample1, idASSample2) ){
				return false;
			}			
			
			return true;
		}

		@Override
		public int getHashCode(IRepositoryObjectReference  o) {
			int hash = 0;
			
			// XOR of the two component hashes, built from the same hashers isEqual uses, so equal
			// references always hash alike.
			hash = IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.getHashCode( o.getObjectTypeID() );
			hash = hash ^ IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.getHashCode(o.getObjectID());
			return hash;
		}
		
	};
	
	
	
	/**
	 * Two sets are equal when they have the same size and object1 contains every element of
	 * object2.
	 */
	static final IHasher_<ISet_<IRepositoryObjectReference>> SETS_REFERENCING_EQUAL_OBJECTS_HASHER = new IHasher_<ISet_<IRepositoryObjectReference>>(){

		@Override
		public boolean isEqual(ISet_<IRepositoryObjectReference> object1, ISet_<IRepositoryObjectReference> object2) {
			if(object1 == object2){
				return true;
			}
			
			if(object1.size() != object2.size()){
				return false;
			}
			
			if( !object1.containsAll(object2) ){
				return false;
			}
			
			return true;
		}

		@Override
		public int getHashCode(ISet_<IRepositoryObjectReference> object) {
			// XOR over the members ignores order, so sets holding the same references hash alike
			// whatever their iteration order; an empty set hashes to 0.
			int hash = 0;
			for(IRepositoryObjectReference objectReferenceInSet : object){
				hash = hash ^ IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER.getHashCode(objectReferenceInSet);
			}
			return hash;
		}
		
	};
	
	
	/**
	 * Applies the same equality to untyped Object slots; any argument that is not a reference
	 * fails with ClassCastException.
	 */
	static final IHasher_<Object> REFERENCING_EQUAL_OBJECTS_AS_JAVA_OBJECT_HASHER = new IHasher_<Object>(){

		@Override
		public boolean isEqual(Object  o1, Object  o2) {
			return IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER.isEqual((IRepositoryObjectReference)o1, (IRepositoryObjectReference)o2);
		}

		@Override
		public int getHashCode(Object  o) {
			return IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER.getHashCode((IRepositoryObjectReference)o);
		}
		
	};
	
	

	
}

/*
 * Points at an object type category through an object reference. Its hasher treats two such
 * references as equal exactly when those object references are equal.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.IRepositoryPropertyOrCategoryReference;

public interface IRepositoryObjectTypeCategoryReference extends IRepositoryPropertyOrCategoryReference{

	public IRepositoryObjectReference getObjectReference();
	

	
	/**
	 * Only the object reference is compared, using REFERENCING_EQUAL_OBJECTS_HASHER; the hash
	 * reuses that hasher's value unchanged, so equality and hashing stay consistent.
	 */
	public static final IHasher_<IRepositoryObjectTypeCategoryReference> REFERENCES_EQUAL_OBJECT_TYPE_CATGEORIES_HASHER = new IHasher_<IRepositoryObjectTypeCategoryReference>(){
		
		@Override
		public boolean isEqual(IRepositoryObjectTypeCategoryReference o1, IRepositoryObjectTypeCategoryReference o2) {
			IHasher_<IRepositoryObjectReference> objectReferenceHasher = IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER;
			
			if( !objectReferenceHasher.isEqual(o1.getObjectReference(), o2.getObjectReference()) ){
				return false;
			}			

			return true;
		}
		
		@Override
		public int getHashCode(IRepositoryObjectTypeCategoryReference o) {
			int hash = 0;
			
			hash = IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER.getHashCode( o.getObjectReference() );
			
			return hash;
		}
	};

}

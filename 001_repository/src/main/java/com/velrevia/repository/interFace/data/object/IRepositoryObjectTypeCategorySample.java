/*
 * Sampled form of an object type category that holds IDs in place of live objects: the object type
 * as a type ID, the icon as a file ID and visible properties as property type IDs. Its hasher
 * identifies categories by category ID alone.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.repository.interFace.data.IRepositorySample;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

public interface IRepositoryObjectTypeCategorySample extends IRepositorySample {

	public IRepositoryObjectTypeCategoryID getObjectTypeCategoryID();
	
	public String getHumanReadableID();

	/**
	 * Despite the name, this returns the object type's ID, unlike getObjectType on the live
	 * category.
	 */
	public IRepositoryObjectTypeID getObjectType();
	
	public int getSortPosition();
	
	public String getDisplayName();

	public IRepositoryFileID getIconFileID();
	
	public ICollection_<IRepositoryPropertyTypeID> getVisibleProperties(); 



	/**
	 * Only the category IDs are compared. For example, two samples that share an ID but have
	 * different display names or sort positions are equal and hash alike.
	 */
	public static final IHasher_<IRepositoryObjectTypeCategorySample> REPRESENTS_EQUAL_OBJECT_TYPE_CATEGORIES_HASHER = new IHasher_<IRepositoryObjectTypeCategorySample>(){
		
		@Override
		public boolean isEqual(IRepositoryObjectTypeCategorySample o1, IRepositoryObjectTypeCategorySample o2) {
			// Compare ID
			IHasher_<IRepositoryObjectTypeCategoryID> objectTypeCategoryIDHasher = IRepositoryObjectTypeCategoryID.IS_EQUAL_OBJECT_TYPE_CATEGORY_ID_HASHER;
			if( !objectTypeCategoryIDHasher.isEqual( o1.getObjectTypeCategoryID(), o2.getObjectTypeCategoryID()) ){
				return false;
			}			

			return true;
		}
		
		@Override
		public int getHashCode(IRepositoryObjectTypeCategorySample o) {
			int hash = 0;
			
			hash = IRepositoryObjectTypeCategoryID.IS_EQUAL_OBJECT_TYPE_CATEGORY_ID_HASHER.getHashCode( o.getObjectTypeCategoryID() );
			
			return hash;
		}
	};
}

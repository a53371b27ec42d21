/*
 * Live view of an object type category: its ID, human-readable ID, object type, sort position,
 * display name, icon and visible property type IDs, with sample yielding an
 * IRepositoryObjectTypeCategorySample.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.resource.IStreamResource;
import com.velrevia.repository.interFace.data.IRepositoryDataItem;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public interface IRepositoryObjectTypeCategory extends IRepositoryDataItem {

	public IRepositoryObjectTypeCategoryID getObjectTypeCategoryID();
	
	public String getHumanReadableID();
	
	public IRepositoryObjectType getObjectType();
	
	public int getSortPosition();
	
	public String getDisplayName();

	/**
	 * Only the icon read declares EXNotReproducibleSnapshot; the sample form carries the icon as a
	 * file ID instead.
	 */
	public IStreamResource getIcon() throws EXNotReproducibleSnapshot;
	
	public ISet_<IRepositoryPropertyTypeID> getVisibleProperties(); 
	
	public IRepositoryObjectTypeCategorySample sample();


}

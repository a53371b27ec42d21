/*
 * Holds the descriptive values of an object type category: its ID, a human-readable ID, the object
 * type ID, a sort position, a display name, an icon file ID and the property type IDs listed as
 * visible. The constructor performs no checks, so nulls and any integer sort position are stored
 * unchanged, and each getter returns its field.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategorySample;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;

public class RepositoryObjectTypeCategorySample implements
		IRepositoryObjectTypeCategorySample {
	private final IRepositoryObjectTypeCategoryID categoryID;
	private final String humanReadableID;
	/**
	 * Despite the name this holds the object type's ID, not the type itself.
	 */
	private final IRepositoryObjectTypeID objectType;
	private final int sortPosition; 
	private final String displayName;
	private final IRepositoryFileID iconFileID;
	/**
	 * Stored and returned exactly as passed, without copying, so changes to a mutable collection
	 * are visible through getVisibleProperties.
	 */
	private final ICollection_<IRepositoryPropertyTypeID> visibleProperties;

	public RepositoryObjectTypeCategorySample(IRepositoryObjectTypeCategoryID categoryID,	String humanReadableID,
			IRepositoryObjectTypeID objectType, int sortPosition, String displayName, IRepositoryFileID iconFileID, ICollection_<IRepositoryPropertyTypeID> visibleProperties) {
		
		this.categoryID = categoryID;
		this.humanReadableID = humanReadableID;
		this.objectType = objectType;
		this.sortPosition = sortPosition;
		this.displayName = displayName;
		this.iconFileID = iconFileID;
		this.visibleProperties = visibleProperties;
	}
	
	public IRepositoryObjectTypeCategoryID getObjectTypeCategoryID() {
		return categoryID;
	}

	public String getHumanReadableID() {
		return humanReadableID;
	}

	public IRepositoryObjectTypeID getObjectType() {
		return objectType;
	}

	public int getSortPosition() {
		return sortPosition;
	}

	public String getDisplayName() {
		return displayName;
	}

	public IRepositoryFileID getIconFileID() {
		return iconFileID;
	}

	public ICollection_<IRepositoryPropertyTypeID> getVisibleProperties() {
		return visibleProperties;
	}
}

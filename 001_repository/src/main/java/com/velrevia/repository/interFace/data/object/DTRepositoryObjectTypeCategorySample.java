/*
 * Singleton data type for object type category samples, made of six single-valued properties and a
 * repeated child role of visible property type IDs. For writing, getProperty and getChildren read
 * the values from an IRepositoryObjectTypeCategorySample. For reading, a fresh DataFactory
 * collects decoded values by role, and createDataElement turns them into a
 * RepositoryObjectTypeCategorySample.
 */
package com.velrevia.repository.interFace.data.object;

import com.velrevia.lib.codec.data.EXDataAssemblingFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.DTInteger32Bit;
import com.velrevia.lib.codec.data.lib.DTString;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.repository.interFace.data.file.DTRepositoryFileID;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.declaration.type.data.DTRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.DTRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.DTRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectTypeCategorySample;

public class DTRepositoryObjectTypeCategorySample extends AbstractStructuredDataType{

	private static final IKey ROLE_CATEGORY_ID = Key.getCanonicalKeyInstance("categoryid");
	private static final IKey ROLE_HUMAN_READABLE_ID = Key.getCanonicalKeyInstance("humanreadableid");
	private static final IKey ROLE_OBJECT_TYPE_ID = Key.getCanonicalKeyInstance("objecttypeid");
	private static final IKey ROLE_SORT_POSITION = Key.getCanonicalKeyInstance("sortposition");
	private static final IKey ROLE_DISPLAY_NAME = Key.getCanonicalKeyInstance("displayname");
	private static final IKey ROLE_ICON_FILE_ID = Key.getCanonicalKeyInstance("iconfileid");
	private static final IKey ROLE_VISIBLE_PROPERTY = Key.getCanonicalKeyInstance("visibleproperty");
	
	
	/**
	 * Created lazily on the first getInstance call; the synchronized method keeps concurrent first
	 * calls from building two instances.
	 */
	private static DTRepositoryObjectTypeCategorySample INSTANCE;
	
	public static synchronized DTRepositoryObjectTypeCategorySample getInstance(){
		if(INSTANCE == null){
			INSTANCE = new DTRepositoryObjectTypeCategorySample();
		}
		return INSTANCE;
	}
	

	/**
	 * Everything is mandatory and non-null except the icon file ID, which may be absent or null.
	 * Visible properties form a child list that may be empty, but none of its entries may be null.
	 */
	private DTRepositoryObjectTypeCategorySample() {
		addPropertyType(ROLE_CATEGORY_ID, DTRepositoryObjectTypeCategoryID.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		addPropertyType(ROLE_HUMAN_READABLE_ID, DTString.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		addPropertyType(ROLE_OBJECT_TYPE_ID, DTRepositoryObjectTypeID.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		addPropertyType(ROLE_SORT_POSITION, DTInteger32Bit.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		addPropertyType(ROLE_DISPLAY_NAME, DTString.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		addPropertyType(ROLE_ICON_FILE_ID, DTRepositoryFileID.getInstance(), PropertyOrChildrenConstraint.OPTIONAL_NULLABLE);
		addChildType(ROLE_VISIBLE_PROPERTY, DTRepositoryPropertyTypeID.getInstance(), PropertyOrChildrenConstraint.OPTIONAL_NOT_NULL);
	}

	@Override
	public boolean isSet(Object data, IKey role) {
		// No flags are declared, so every role is rejected.
		throw new IllegalArgumentException();
	}

	@Override
	public Object getProperty(Object data, IKey role) {
		// The cast fails with ClassCastException if the data is not a category sample.
		IRepositoryObjectTypeCategorySample typedData = (IRepositoryObjectTypeCategorySample) data;
		
		final Object propertyData;
		// Each property role maps to one getter of the sample. The visible property role is a
		// child role and is read only through getChildren, so here it ends in the exception like
		// any unknown key.
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_CATEGORY_ID)) {
			propertyData = typedData.getObjectTypeCategoryID();
		} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_HUMAN_READABLE_ID)){
			propertyData = typedData.getHumanReadableID();
		}else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_TYPE_ID)){
			propertyData = typedData.getObjectType();
		}else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_SORT_POSITION)){
			propertyData = typedData.getSortPosition();
		}else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_DISPLAY_NAME)){
			propertyData = typedData.getDisplayName();
		}else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_ICON_FILE_ID)){
			propertyData = typedData.getIconFileID();
		} else {
			throw new IllegalArgumentException();
		}
		return propertyData;
	}

	@Override
	public IList_<Object> getChildren(Object data, IKey role) {
		IRepositoryObjectTypeCategorySample typedData = (IRepositoryObjectTypeCategorySample) data;
		if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_VISIBLE_PROPERTY)) {
			// The visible properties are handed out as a list of Object, because the codec expects
			// IList_<Object> for child roles.
			IList_<Object> children = new ArrayList_<Object>(typedData.getVisibleProperties());
			return children;
		}else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * A new factory is returned on each call, so the state of one decode never leaks into another.
	 */
	@Override
	public AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}
	
	/**
	 * Holds the values of one category being decoded; fields left unset keep their Java defaults
	 * (null, and 0 for the sort position) until createDataElement reads them.
	 */
	private class DataFactory extends AbstractStructuredDataFactory {
		
		private IRepositoryObjectTypeCategoryID categoryID;
		private String humanReadableID;
		private IRepositoryObjectTypeID objectType;
		private int sortPosition;
		private String displayName;
		private IRepositoryFileID iconFileID;
		
		/**
		 * A hash set using the property type ID hasher, so an ID that arrives twice is kept once
		 * and the order of arrival is not preserved.
		 */
		private final ICollectionRW_<IRepositoryPropertyTypeID> visibleProperties = new HashSet_<IRepositoryPropertyTypeID>(IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
			
		@Override
		public void setFlag(IKey role) {
			throw new IllegalArgumentException();
		}

		@Override
		public void addPropertyOrChild(IKey role, Object propertyOrChild) throws EXDataAssemblingFailed {
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_CATEGORY_ID)) {
				categoryID = (IRepositoryObjectTypeCategoryID) propertyOrChild;
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_HUMAN_READABLE_ID)) {
				humanReadableID = (String) propertyOrChild;
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECT_TYPE_ID)) {
				objectType = (IRepositoryObjectTypeID) propertyOrChild;
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_SORT_POSITION)) {
				// The cast and unboxing require an Integer; a null value here would throw a
				// NullPointerException.
				sortPosition = (Integer) propertyOrChild;
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_DISPLAY_NAME)) {
				displayName = (String) propertyOrChild;
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_ICON_FILE_ID)) {
				iconFileID = (IRepositoryFileID) propertyOrChild;
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_VISIBLE_PROPERTY)) {
				// Unlike the property roles, which overwrite on repeat, each child call adds one
				// more visible property to the set.
				visibleProperties.add((IRepositoryPropertyTypeID)propertyOrChild);
			}else {
				throw new IllegalArgumentException();
			}
		}

		@Override
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey role, EXDataLoadingException exception) {
			// No loading error is tolerated; any failing role fails the whole category.
			return false;
		}

		@Override
		public Object createDataElement() {
			// The set collected for visible properties is passed to the sample as it is, and an
			// icon that was never given stays null.
			return new RepositoryObjectTypeCategorySample(categoryID, humanReadableID, objectType, sortPosition, displayName, iconFileID, visibleProperties);
		}
	}
}

/*
 * Describes, for the codec's structured data layer, a value that is a collection of repository
 * object-type ids, each held under the single child role "repositoryobjecttypeid" and typed by
 * DTRepositoryObjectTypeID. When writing, getChildren hands the collection out as a list. When
 * reading, a fresh DataFactory gathers one id per addPropertyOrChild call, and createDataElement
 * returns what it gathered. The type has no properties or flags, so the property, isSet and flag
 * methods reject every role with IllegalArgumentException.
 */
package com.velrevia.repository.interFace.declaration.type.object;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IList_;

public class DTCollection_RepositoryObjectTypeID extends AbstractStructuredDataType {

	// role-ids
	
	private static final IKey ROLE_REPOSITORY_OBJECT_TYPE_ID	= Key.getCanonicalKeyInstance("repositoryobjecttypeid");
	
	/**
	 * Built lazily by getInstance, which is synchronized so that concurrent first calls create
	 * only one instance.
	 */
	private static DTCollection_RepositoryObjectTypeID INSTANCE = null;
	
	public synchronized static DTCollection_RepositoryObjectTypeID getInstance() {
		
		if (INSTANCE == null) {
			INSTANCE = new DTCollection_RepositoryObjectTypeID();
		}
		
		return INSTANCE;
	}
	
	
	private DTCollection_RepositoryObjectTypeID(){
		super();
		
		DTRepositoryObjectTypeID dtRepositoryObjectTypeID = DTRepositoryObjectTypeID.getInstance();
		// Registers the only child role, so getChildren and addPropertyOrChild accept just this
		// key and throw for any other.
		this.addChildType(ROLE_REPOSITORY_OBJECT_TYPE_ID,  dtRepositoryObjectTypeID, AbstractStructuredDataType.PropertyOrChildrenConstraint.OPTIONAL_NOT_NULL);	}


	
	public IList_<? extends Object> getChildren(Object data, IKey role) {
		
		if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_OBJECT_TYPE_ID)) {
			@SuppressWarnings("unchecked")
			ICollection_<IRepositoryObjectTypeID> typedData = (ICollection_<IRepositoryObjectTypeID>)data;
			// A list is returned as it is; any other collection is copied into a new ArrayList_ so
			// the caller still gets a list.
			if(typedData instanceof IList_<?>) {
				return (IList_<IRepositoryObjectTypeID>)typedData;
			} else {
				return new ArrayList_<IRepositoryObjectTypeID>(typedData);
			}
		} else {
			throw new IllegalArgumentException();
		}
	}


	public Object getProperty(Object data, IKey role) {
		throw new IllegalArgumentException();
	}

	public boolean isSet(Object data, IKey role) {
		throw new IllegalArgumentException();
	}


	public AbstractStructuredDataType.AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}
	

	private class DataFactory extends AbstractStructuredDataType.AbstractStructuredDataFactory {

		private final ICollectionRW_<IRepositoryObjectTypeID> collection;
		
		public DataFactory() {
			super();
			collection = new ArrayList_<IRepositoryObjectTypeID>();
		}

		
		public void addPropertyOrChild(IKey role, Object propertyOrChild) {
			
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_OBJECT_TYPE_ID)) {
				collection.add((IRepositoryObjectTypeID)propertyOrChild);
			} else {
				throw new IllegalArgumentException();
			}
		}
	
		public void setFlag(IKey role) {
			throw new IllegalArgumentException();
		}
		
		public Object createDataElement() throws EXDataCreationFailed {
			// Returns the factory's own collection rather than a copy, so ids added after this
			// call also show up in the returned value.
			return collection;
		}


		public boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey role,
				EXDataLoadingException exception) {
			return false;
		}

	}

}

/*
 * Structured data type that describes how a RepositoryObjectSampleWithParentObjectReference is
 * read and built. It has one mandatory, non-null object sample under the role
 * "repositoryobjectsample" and one mandatory but nullable parent object reference under
 * "parentobjectreference". Instances are obtained through getInstance, which passes one of two
 * factories to RepositoryRelatedDataTypes depending on the portable-loading flag. getProperty
 * reads the two roles from an existing value, while the inner DataFactory collects them through
 * addPropertyOrChild and then builds a new value in createDataElement. The type has no children
 * and no flags.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.transactions;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.repository.interFace.data.object.DTRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.DTRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeSingletonFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

public class DTRepositoryObjectSampleWithParentObjectReference extends AbstractRepositoryStructuredDataType {
	
	private static final IKey ROLE_REPOSITORY_OBJECT_SAMPLE = Key.getCanonicalKeyInstance("repositoryobjectsample");

	private static final IKey ROLE_REPOSITORY_PARENT_OBJECT_REFERENCE = Key.getCanonicalKeyInstance("parentobjectreference");

	/**
	 * The two factories differ only in the flag they pass to the private constructor, which
	 * forwards it to DTRepositoryObjectSample.getInstance.
	 */
	private static final IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryObjectSampleWithParentObjectReference> INSTANCE_FACTORY_WITHOUT_PORTABLE_LOADING = new IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryObjectSampleWithParentObjectReference>(){
		@Override
		public DTRepositoryObjectSampleWithParentObjectReference createInstance(final IRepositoryTypeManagerRO typeManager) {
			final boolean withPortableLoading = false;
			return new DTRepositoryObjectSampleWithParentObjectReference(typeManager, withPortableLoading);
		}
	};
	
	private static final IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryObjectSampleWithParentObjectReference> INSTANCE_FACTORY_WITH_PORTABLE_LOADING = new IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryObjectSampleWithParentObjectReference>(){
		@Override
		public DTRepositoryObjectSampleWithParentObjectReference createInstance(final IRepositoryTypeManagerRO typeManager) {
			final boolean withPortableLoading = true;
			return new DTRepositoryObjectSampleWithParentObjectReference(typeManager, withPortableLoading);
		}
	};	
	
	public static synchronized DTRepositoryObjectSampleWithParentObjectReference getInstance(final IRepositoryTypeManagerRO typeManager, final boolean withPortableLoading){
		// Selects the factory matching the flag; for example, true picks
		// INSTANCE_FACTORY_WITH_PORTABLE_LOADING. RepositoryRelatedDataTypes.getInstance then
		// receives the class, the type manager and that factory, which it can call to build an
		// instance. The method is synchronized on the class.
		final IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryObjectSampleWithParentObjectReference> dataTypeSingletonFactory = (withPortableLoading) ? INSTANCE_FACTORY_WITH_PORTABLE_LOADING : INSTANCE_FACTORY_WITHOUT_PORTABLE_LOADING; 
		return RepositoryRelatedDataTypes.getInstance(DTRepositoryObjectSampleWithParentObjectReference.class, typeManager, dataTypeSingletonFactory);
	}
	
	private DTRepositoryObjectSampleWithParentObjectReference(
			IRepositoryTypeManagerRO repositoryTypeManager, 
			boolean withPortableLoading
			){
		super(DTRepositoryObjectSampleWithParentObjectReference.class, repositoryTypeManager);
		
		DTRepositoryObjectSample dtRepositoryObjectSample = 	DTRepositoryObjectSample.getInstance(repositoryTypeManager, withPortableLoading);
		// The nested object sample type is fetched with the same portable-loading flag, and this
		// type registers with its listener manager through registerAtNeededResource.
		addPropertyType(ROLE_REPOSITORY_OBJECT_SAMPLE,  dtRepositoryObjectSample, PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		registerAtNeededResource(dtRepositoryObjectSample.getListenerManager(),this);

		DTRepositoryObjectReference dtRepositoryObjectReference = 	DTRepositoryObjectReference.getInstance(repositoryTypeManager);
		// The parent reference uses DTRepositoryObjectReference, which takes no portable-loading
		// flag, and the reference may be null.
		addPropertyType(ROLE_REPOSITORY_PARENT_OBJECT_REFERENCE,  dtRepositoryObjectReference, PropertyOrChildrenConstraint.MANDATORY_NULLABLE);
		registerAtNeededResource(dtRepositoryObjectReference.getListenerManager(),this);
	}
	
	
	@Override
	public IList_<? extends Object> getChildren(Object data, IKey role) {
		// Always throws IllegalArgumentException, because no role of this type has children. isSet
		// and setFlag do the same, since the type declares no flags.
		throw new IllegalArgumentException();
	}

	@Override
	public Object getProperty(Object data, IKey role) {
		// The cast throws ClassCastException if data is of any other class. Roles are matched with
		// IS_EQUAL_IKEY_HASHER rather than by reference, and any role other than the two throws
		// IllegalArgumentException.
		RepositoryObjectSampleWithParentObjectReference typedData = (RepositoryObjectSampleWithParentObjectReference)data;
		
		if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_OBJECT_SAMPLE)){
			return typedData.getObjectSample();
		}
		else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_PARENT_OBJECT_REFERENCE)){
			return typedData.getParentObjectReference();		
		}else{
			throw new IllegalArgumentException();
		}
	}

	@Override
	public boolean isSet(Object data, IKey role) {
		throw new IllegalArgumentException();
	}

	@Override
	public AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}
	
	private class DataFactory extends AbstractStructuredDataType.AbstractStructuredDataFactory{
		
		/**
		 * Both fields start null and are filled by addPropertyOrChild; a second value for the same
		 * role replaces the first.
		 */
		private IRepositoryObjectSample objectSample;
		private IRepositoryObjectReference parentObjectReference;

		@Override
		public void addPropertyOrChild(IKey role, Object propertyOrChild) {
			if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_OBJECT_SAMPLE)){
				objectSample = (IRepositoryObjectSample)propertyOrChild;
			}else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_PARENT_OBJECT_REFERENCE)){
				parentObjectReference = (IRepositoryObjectReference)propertyOrChild;
			}else{
				throw new IllegalArgumentException();
			}
		}

		@Override
		public void setFlag(IKey role) {
			throw new IllegalArgumentException();
		}

		@Override
		public Object createDataElement() throws EXDataCreationFailed{
			// Builds the value from whatever was added, so a role that was never added is passed
			// on as null.
			return new RepositoryObjectSampleWithParentObjectReference(objectSample, parentObjectReference);
		}

		@Override
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey role, EXDataLoadingException exception) {
			return false;
		}
		
		
	}
}

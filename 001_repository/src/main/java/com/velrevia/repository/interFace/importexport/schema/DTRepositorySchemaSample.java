/*
 * Describes a schema sample as a structured data type with one mandatory child role,
 * "objecttypesample", whose elements use the DTRepositoryObjectTypeSample type. For output,
 * getChildren turns an IRepositorySchemaSampleRO into a list with one object type sample per ID it
 * reports. For input, a DataFactory collects the decoded object type samples through
 * addPropertyOrChild, and createDataElement then wraps them in a RepositorySchemaSample.
 * getInstance obtains the instance by passing this class, the type manager and INSTANCE_FACTORY to
 * RepositoryRelatedDataTypes.
 */
package com.velrevia.repository.interFace.importexport.schema;

import com.velrevia.lib.codec.data.EXDataAssemblingFailed;
import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeSingletonFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

public class DTRepositorySchemaSample extends AbstractRepositoryStructuredDataType{

	/**
	 * The only role of the type; getChildren and addPropertyOrChild compare against it with
	 * IKey.IS_EQUAL_IKEY_HASHER, not by reference.
	 */
	private static final IKey ROLE_OBJECTTYPESAMPLES = Key.getCanonicalKeyInstance("objecttypesample");
	
	/**
	 * Builds a new instance for the given type manager; getInstance passes it to
	 * RepositoryRelatedDataTypes.
	 */
	private final static IRepositoryRelatedDataTypeSingletonFactory<DTRepositorySchemaSample> INSTANCE_FACTORY =  new IRepositoryRelatedDataTypeSingletonFactory<DTRepositorySchemaSample>() {
		public DTRepositorySchemaSample createInstance(IRepositoryTypeManagerRO typeManager) {
			return new DTRepositorySchemaSample(typeManager);
		}
	};
	
	
	public static synchronized DTRepositorySchemaSample getInstance(IRepositoryTypeManagerRO typeManager){
		return RepositoryRelatedDataTypes.getInstance(DTRepositorySchemaSample.class, typeManager, INSTANCE_FACTORY);
	}
	
	private DTRepositorySchemaSample(IRepositoryTypeManagerRO typeManager){
		super(DTRepositorySchemaSample.class, typeManager);
		
		// The child element type comes from the same type manager. No properties or flags are
		// declared, which is why isSet and getProperty below only assert.
		this.addChildType(ROLE_OBJECTTYPESAMPLES, DTRepositoryObjectTypeSample.getInstance(typeManager), AbstractStructuredDataType.PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
	}

	public boolean isSet(Object data, IKey role) {
		assert false;
		return false;
	}
	public Object getProperty(Object data, IKey role) {
		assert false;
		return null;
	}

	public IList_<? extends Object> getChildren(Object data, IKey role) {
		// The list is sized to the number of concrete IDs and filled in the order
		// getConcreteObjectTypeIDs iterates. Any other role trips the assertion and returns null.
		if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECTTYPESAMPLES ) ){
			IRepositorySchemaSampleRO schemaSample = (IRepositorySchemaSampleRO) data;
			
			ArrayList_<IRepositoryObjectTypeSampleRO> concreteObjectTypeSamples = new ArrayList_<IRepositoryObjectTypeSampleRO>(schemaSample.getConcreteObjectTypeIDs().size());
			
			for(IRepositoryObjectTypeID objectTypeID : schemaSample.getConcreteObjectTypeIDs()) {
				concreteObjectTypeSamples.add(schemaSample.getObjectTypeSample(objectTypeID));
			}
			
			return concreteObjectTypeSamples;
			
		}else{
			assert false;
			return null;
		}
	}


	protected AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}
	
	
	private class DataFactory extends AbstractStructuredDataFactory {

		private final ICollectionRW_<IRepositoryObjectTypeSampleRO> objectTypeSamples = new ArrayList_<IRepositoryObjectTypeSampleRO>();

		/**
		 * Returning false means that no child that fails to load is ignored.
		 */
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey role, EXDataLoadingException e) {
			return false;
		}

		public void setFlag(IKey role) {
			// no flags
		}

		public void addPropertyOrChild(IKey role, Object propertyOrChild) throws EXDataAssemblingFailed {
			if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECTTYPESAMPLES ) ){
				objectTypeSamples.add((IRepositoryObjectTypeSampleRO)propertyOrChild);
				
			}else{
				assert false;
			}
			
		}

		/**
		 * Runs after the children have been added; RepositorySchemaSample indexes the collected
		 * list by object type ID.
		 */
		public Object createDataElement() throws EXDataCreationFailed {
			return new RepositorySchemaSample(objectTypeSamples);
		}
		
	}

}

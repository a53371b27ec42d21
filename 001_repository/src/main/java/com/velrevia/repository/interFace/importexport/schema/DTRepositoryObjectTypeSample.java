/*
 * Codec data type for an object type sample: a mandatory object type ID property and a mandatory
 * list of property type sample children, each coded by DTRepositoryPropertyTypeSample for the same
 * type manager. When encoding, getProperty and getChildren read these roles from an
 * IRepositoryObjectTypeSampleRO. When decoding, a fresh DataFactory from
 * createStructuredDataFactory collects the roles through addPropertyOrChild, and createDataElement
 * builds a RepositoryObjectTypeSample. Instances are per-type-manager singletons reached only
 * through getInstance.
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
import com.velrevia.repository.interFace.declaration.type.object.DTRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeSingletonFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

public class DTRepositoryObjectTypeSample extends AbstractRepositoryStructuredDataType {

	/**
	 * Role keys are canonical instances, and every role check in this class compares them with
	 * IKey.IS_EQUAL_IKEY_HASHER.
	 */
	private static final IKey ROLE_OBJECTTYPEID = Key.getCanonicalKeyInstance("objecttypeid");
	private static final IKey ROLE_PROPERTYTYPESAMPLES = Key.getCanonicalKeyInstance("propertytypesample");
	
	private static final IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryObjectTypeSample> INSTANCE_FACTORY = new IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryObjectTypeSample>(){

		@Override
		public DTRepositoryObjectTypeSample createInstance(IRepositoryTypeManagerRO key) {
			return new DTRepositoryObjectTypeSample(key);
		}
		
	};
	
	/**
	 * Delegates to RepositoryRelatedDataTypes with INSTANCE_FACTORY, which is the only caller of
	 * the private constructor.
	 */
	public static synchronized DTRepositoryObjectTypeSample getInstance(final IRepositoryTypeManagerRO typeManager){
		return RepositoryRelatedDataTypes.getInstance(DTRepositoryObjectTypeSample.class, typeManager, INSTANCE_FACTORY);
	}

	private DTRepositoryObjectTypeSample(IRepositoryTypeManagerRO typeManager) {
		super(DTRepositoryObjectTypeSample.class, typeManager);

		addPropertyType(ROLE_OBJECTTYPEID, DTRepositoryObjectTypeID.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		// Children use the property type sample codec of the same type manager, so their polymorph
		// value range samples resolve against the same registered data types.
		addChildType(ROLE_PROPERTYTYPESAMPLES, DTRepositoryPropertyTypeSample.getInstance(typeManager), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
	}
	
	public boolean isSet(Object data, IKey role) {
		assert false;
		return false;
	}

	public Object getProperty(Object data, IKey role) {
		if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role,ROLE_OBJECTTYPEID)){
			return ((IRepositoryObjectTypeSampleRO)data).getRepositoryObjectTypeID();
		}
		else{
			assert false;
			return null;
		}
	}

	
	
	public IList_<? extends Object> getChildren(Object data, IKey role) {
		if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role,ROLE_PROPERTYTYPESAMPLES)){
			IRepositoryObjectTypeSampleRO objectTypeSample = (IRepositoryObjectTypeSampleRO) data;
			// Presized to the number of property type IDs; children come out in the order
			// getPropertyTypeIDs iterates, each ID mapped back to its sample.
			ArrayList_<IRepositoryPropertyTypeSampleRO> propertyTypeSamples = new ArrayList_<IRepositoryPropertyTypeSampleRO>(objectTypeSample.getPropertyTypeIDs().size());
			for(IRepositoryPropertyTypeID propertyTypeID : objectTypeSample.getPropertyTypeIDs()){
				propertyTypeSamples.add(objectTypeSample.getPropertyTypeSample(propertyTypeID));
			}
			return propertyTypeSamples;
		}
		else{
			assert false;
			return null;
		}
	}

	protected AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}

	/**
	 * A new factory per decoded element; roles may arrive in any order, and nothing is built until
	 * createDataElement.
	 */
	private class DataFactory extends AbstractStructuredDataFactory {

		private IRepositoryObjectTypeID objectTypeID;
		/**
		 * Collects children in arrival order; this same collection is what createDataElement
		 * passes on.
		 */
		private final ICollectionRW_<IRepositoryPropertyTypeSampleRO> propertyTypeSamples;
		
		DataFactory(){
			propertyTypeSamples = new ArrayList_<IRepositoryPropertyTypeSampleRO>();
		}
		
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey role, EXDataLoadingException exception) {
			return false;
		}

		public void setFlag(IKey role) {
			// NOP
		}

		public void addPropertyOrChild(IKey role, Object propertyOrChild) throws EXDataAssemblingFailed {
			if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_OBJECTTYPEID)){
				objectTypeID = (IRepositoryObjectTypeID)propertyOrChild;
			}
			else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_PROPERTYTYPESAMPLES)){
				propertyTypeSamples.add((IRepositoryPropertyTypeSampleRO)propertyOrChild);
			}
			else{
				assert false;
			}
		}

		public Object createDataElement() throws EXDataCreationFailed {
			// Builds from whatever was collected; objectTypeID is still null if no
			// ROLE_OBJECTTYPEID value was added.
			return new RepositoryObjectTypeSample(objectTypeID, propertyTypeSamples);
		}
	}



}

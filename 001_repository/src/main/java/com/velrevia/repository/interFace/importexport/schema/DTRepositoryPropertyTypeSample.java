/*
 * Codec data type for a property type sample, made of mandatory property type ID and data type ID
 * properties, a nullable user ID, and a value range sample whose concrete codec depends on the
 * sample's data type. The value range sample's codec is resolved through the stored type manager.
 * When encoding it comes from the data type ID of the IRepositoryPropertyTypeSampleRO; when
 * decoding it comes from the data type ID the DataFactory has already collected. getProperty
 * serves all four roles for encoding, and createDataElement turns the collected roles into a
 * RepositoryPropertyTypeSample. Instances are per-type-manager singletons from getInstance.
 */
package com.velrevia.repository.interFace.importexport.schema;

import com.velrevia.lib.codec.data.EXDataAssemblingFailed;
import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.repository.interFace.declaration.type.data.DTRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.property.DTRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.property.DTRepositoryPropertyTypeUserID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeUserID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.data.DTUnknownValueRangeSample;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryValueRangeSample;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeSingletonFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

public class DTRepositoryPropertyTypeSample extends AbstractRepositoryStructuredDataType {

	private static final IKey ROLE_PROPERTYTYPEID = Key.getCanonicalKeyInstance("propertytypeid");
	private static final IKey ROLE_USERID = Key.getCanonicalKeyInstance("userid");
	private static final IKey ROLE_DATATYPEID = Key.getCanonicalKeyInstance("datatypeid");
	
	/**
	 * The data type of this role is not fixed at declaration; both
	 * getDataTypeOfPolymorphPropertyOrChildren overrides choose it per element.
	 */
	private static final IKey ROLE_VALUERANGESAMPLE = Key.getCanonicalKeyInstance("valuerangesample");
	
	private static final IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryPropertyTypeSample> INSTANCE_FACTORY = new IRepositoryRelatedDataTypeSingletonFactory<DTRepositoryPropertyTypeSample>(){

		@Override
		public DTRepositoryPropertyTypeSample createInstance(IRepositoryTypeManagerRO key) {
			return new DTRepositoryPropertyTypeSample(key);
		}
		
	};
	
	public static synchronized DTRepositoryPropertyTypeSample getInstance(final IRepositoryTypeManagerRO typeManager){
		return RepositoryRelatedDataTypes.getInstance(DTRepositoryPropertyTypeSample.class, typeManager, INSTANCE_FACTORY);
	}
	
	/**
	 * Used to turn data type IDs into registered data types when picking the value range sample
	 * codec, on both the encoding and the decoding side.
	 */
	private final IRepositoryTypeManagerRO typeManager;

	private DTRepositoryPropertyTypeSample(IRepositoryTypeManagerRO typeManager) {
		super(DTRepositoryPropertyTypeSample.class, typeManager);
		this.typeManager = typeManager;

		addPropertyType(ROLE_PROPERTYTYPEID, DTRepositoryPropertyTypeID.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		// The only nullable role, so a sample may carry no user ID and getProperty may return null
		// for it.
		addPropertyType(ROLE_USERID, DTRepositoryPropertyTypeUserID.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NULLABLE);
		addPropertyType(ROLE_DATATYPEID, DTRepositoryDataTypeID.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		
		// Declared without a data type; its codec is chosen per element from the element's data
		// type ID.
		addPolymorphPropertyType(ROLE_VALUERANGESAMPLE, PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
	}
	
	/**
	 * Encoding side: for ROLE_VALUERANGESAMPLE, the sample's own data type ID is looked up in
	 * typeManager, and that data type supplies the value range sample codec. Every other role is
	 * answered by the superclass.
	 */
	@Override
	protected IDataType getDataTypeOfPolymorphPropertyOrChildren(Object data, IKey role) {
		if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_VALUERANGESAMPLE)){
			IRepositoryDataTypeID dataTypeID = ((IRepositoryPropertyTypeSampleRO)data).getDataTypeID();
			IRepositoryDataType dataType = typeManager.getDataType(dataTypeID);
			return dataType.getDataTypeOfValueRangeSample();
		}
		return super.getDataTypeOfPolymorphPropertyOrChildren(data, role);
	}
	

	public boolean isSet(Object data, IKey role) {
		assert false;
		return false;
	}

	/**
	 * Answers every role declared in the constructor; ROLE_VALUERANGESAMPLE returns the sample
	 * object whose codec the override above selects.
	 */
	public Object getProperty(Object data, IKey role) {
		if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role,ROLE_PROPERTYTYPEID)){
			return ((IRepositoryPropertyTypeSampleRO)data).getRepositoryPropertyTypeID();
		}
		else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role,ROLE_USERID)){
			return ((IRepositoryPropertyTypeSampleRO)data).getUserID();
		}
		else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role,ROLE_DATATYPEID)){
			return ((IRepositoryPropertyTypeSampleRO)data).getDataTypeID();
		}
		else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role,ROLE_VALUERANGESAMPLE)){
			return ((IRepositoryPropertyTypeSampleRO)data).getValueRangeSample();
		}
		else{
			assert false;
			return null;
		}
	}

	
	
	public IList_<? extends Object> getChildren(Object data, IKey role) {
		assert false;
		return null;
	}

	protected AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}

	private class DataFactory extends AbstractStructuredDataFactory {

		/**
		 * Filled by addPropertyOrChild; each field stays null until its role arrives.
		 */
		private IRepositoryPropertyTypeID propertyTypeID;
		private IRepositoryPropertyTypeUserID userID;
		private IRepositoryDataTypeID dataTypeID;
		private IRepositoryValueRangeSample valueRangeSample;
		
		DataFactory(){
		}
		
		/**
		 * Decoding side: uses the dataTypeID already collected, since ROLE_DATATYPEID is declared
		 * before ROLE_VALUERANGESAMPLE in the constructor. For example, a data type ID that
		 * typeManager knows yields that data type's value range sample codec. One that yields no
		 * registered data type still decodes, with the sample read as an unknown value range
		 * sample.
		 */
		@Override
		public IDataType getDataTypeOfPolymorphPropertyOrChildren(IKey role){
			if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_VALUERANGESAMPLE)){
				IRepositoryDataType dataType = typeManager.getDataType(dataTypeID);
				if(dataType != null){
					return dataType.getDataTypeOfValueRangeSample();
				}
				// Fallback that lets the element still decode when its data type is not registered
				// with this type manager.
				return DTUnknownValueRangeSample.getInstance();
			}
			else{
				return super.getDataTypeOfPolymorphPropertyOrChildren(role);
			}
		}
		
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey role, EXDataLoadingException exception) {
			return false;
		}

		public void setFlag(IKey role) {
			// NOP
		}

		/**
		 * Each role overwrites its own field, so if a role arrives twice, the last value wins.
		 */
		public void addPropertyOrChild(IKey role, Object propertyOrChild) throws EXDataAssemblingFailed {
			if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_PROPERTYTYPEID)){
				propertyTypeID = (IRepositoryPropertyTypeID)propertyOrChild;
			}
			else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_USERID)){
				userID = (IRepositoryPropertyTypeUserID)propertyOrChild;
			}
			else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_DATATYPEID)){
				dataTypeID = (IRepositoryDataTypeID)propertyOrChild;
			}
			else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_VALUERANGESAMPLE)){
				valueRangeSample = (IRepositoryValueRangeSample)propertyOrChild;
			}
			else{
				assert false;
			}
		}

		public Object createDataElement() throws EXDataCreationFailed {
			// userID may legitimately be null; the other fields are null only if their role never
			// arrived.
			return new RepositoryPropertyTypeSample(propertyTypeID, userID, dataTypeID, valueRangeSample);
		}
	}



}

/*
 * Defines a repository data type for optional booleans, reached only through a lazily created
 * singleton. Values live in three shared Data instances (unset, false, true), and createData
 * always returns one of them, so equal values are the same object. A Parameters object decides
 * whether the unset value is allowed, and the check methods reject it when it is not. One inner
 * Comparator serves as equality test, hasher and order comparator. The inner DataType converts
 * between repository data and the codec's boolean type, validating on decode unless portable
 * loading is on.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.lib.DTBoolean;
import com.velrevia.lib.java.To;
import com.velrevia.lib.java.math.Sgn;
import com.velrevia.lib.stringtools.StringUtil;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataEqualComparator;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataHasher;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataOrderComparator;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryDataType;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeID;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeParameters;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.EXValueInvalid;

public class RDTBoolean extends AbstractRepositoryDataType implements IARCWAYPlatformNameSpace {
	
	/**
	 * Identifier built from the platform namespace and the key segment "boolean";
	 * getRepositoryDataTypeID returns it.
	 */
	public static final RepositoryDataTypeID DATA_TYPE_ID = new RepositoryDataTypeID(VELREVIA_PLATFORM_NAMESPACE, new KeySegment("boolean"));

	private static RDTBoolean singleton = null;

	/**
	 * Synchronized so concurrent first callers cannot create two instances; each instance owns its
	 * own NULL, FALSE and TRUE, and dataToValue asserts the data belongs to this instance, so
	 * values from a second instance would not match.
	 */
	public static synchronized RDTBoolean getInstance() {
		if(singleton == null) {
			singleton = new RDTBoolean();
		}
		return singleton;
	}
	
	
	/**
	 * The same object answers getEqualComparator, getHasher and getOrderComparator, so the three
	 * always agree.
	 */
	private final Comparator comparator = new Comparator();
	
	
	private RDTBoolean() {
		// empty
	}
	
	@Override
	public IRepositoryDataTypeID getRepositoryDataTypeID() {
		return DATA_TYPE_ID;
	}
	
	@Override
	public Class<? extends IRepositoryDataTypeParameters> getRepositoryDataTypeParemtersType() {
		return Parameters.class;
	}
	
	/**
	 * The cast throws ClassCastException for parameters of any other class; Data.checkData reaches
	 * the flag through this method.
	 */
	public boolean isSetAlways(IRepositoryDataTypeParameters parameters) {
		Parameters typedParameters = (Parameters)parameters;
		return typedParameters.isSetAlways();
	}

	// data
	
	private final Data NULL = new Data(null);
	private final Data FALSE = new Data(Boolean.FALSE);
	private final Data TRUE = new Data(Boolean.TRUE);
	/**
	 * Order is unset, false, true; getValues returns this array itself rather than a copy.
	 */
	private final Data[] values = new Data[] {NULL, FALSE, TRUE};


	public Data[] getValues() {
		return values;
	}
	
	/**
	 * With isSetAlways the default is false, because null would fail checkData; otherwise the
	 * default is the unset value.
	 */
	@Override
	public IRepositoryData createDefaultValue(
			IRepositoryDataTypeParameters parameters) {
		Parameters typedParameters = (Parameters)parameters;
		
		Boolean selectedValues;
		
		if(typedParameters.isSetAlways()) {
			selectedValues = Boolean.FALSE;
		}
		else {
			selectedValues = null;		
		}
		
		return createData(selectedValues);
	}
	
	/**
	 * Maps null to NULL, any true Boolean to TRUE and any false one to FALSE, without building new
	 * Data, so two calls with equal input return the identical object.
	 */
	public IRepositoryData createData(Boolean value) {
		// ensure that identical/equal instances of repository-data are equal w.r.t. object-identity (i.e. same-operator)
		final Data data;
		if(value==null) {
			data = NULL;
		}
		else if(value.booleanValue()) {
			data = TRUE;
		}
		else {
			data = FALSE;
		}
		return data;
	}

	@Override
	public void snapData(IRepositoryData repositoryData,
			IRepositoryDataTypeParameters parameters) {
		// nothing to do
	}
	
	/**
	 * snapData does nothing for this type, so this only runs the null check, same as checkData; a
	 * cast throws ClassCastException for data or parameters of another type.
	 */
	@Override
	public void snapAndCheckData(IRepositoryData repositoryData,
			IRepositoryDataTypeParameters parameters)
		throws EXValueNotSet, EXValueInvalid {
		
		Data typedData = (Data)repositoryData;
		Parameters typedParameters = (Parameters)parameters;
		typedData.checkData(typedParameters);
	}
	
	@Override
	public void checkData(IRepositoryData repositoryData,
			IRepositoryDataTypeParameters parameters) 
		throws AbstractRepositoryDataType.EXValueNotSet, EXValueInvalid {

		Data typedData = (Data)repositoryData;
		Parameters typedParameters = (Parameters)parameters;
		typedData.checkData(typedParameters);
	}

	/**
	 * The cast fails for data of another type, and the assert adds an owner check only when
	 * assertions are enabled; the unset value yields null.
	 */
	public Boolean dataToValue(IRepositoryData data) {
		Data typedData = (Data)data;
		assert(typedData.getDataType()==this);
		return typedData.getValue();
	}



	
//	Methods for canonical representation
	
	@Override
	public IRepositoryDataEqualComparator getEqualComparator() {
		return comparator;
	}
	
	@Override
	public IRepositoryDataHasher getHasher() {
		return comparator;
	}
	
	@Override
	public IRepositoryDataOrderComparator getOrderComparator() {
		return comparator;
	}

	
	
	
	private class Comparator extends AbstractRepositoryDataType.AbstractHasher implements IRepositoryDataOrderComparator {

		@Override
		public int getSgn(IRepositoryData minuent, IRepositoryData subtrahent, IRepositoryDataTypeParameters parameters) {
			return getSgn(minuent, subtrahent);
		}

		/**
		 * Unset sorts below any set value and two unset values compare equal; two set values go to
		 * Sgn.sgn. For example unset versus false gives -1, false versus unset +1.
		 */
		private int getSgn(IRepositoryData minuent, IRepositoryData subtrahent) {
			Boolean typedMinuent = dataToValue(minuent);
			Boolean typedSubtrahent = dataToValue(subtrahent);

			final int sgn;
			if(typedMinuent != null && typedSubtrahent != null) {
				sgn = Sgn.sgn(typedMinuent.booleanValue(), typedSubtrahent.booleanValue());
			}
			else {
				if(typedMinuent != null && typedSubtrahent == null) {
					sgn = +1;
				}
				else if(typedMinuent == null && typedSubtrahent != null) {
					sgn = -1;
				}
				else {
//					typedMinuent == null && typedSubtrahent == null
					sgn = 0;
				}
			}
			
			return sgn;
		}

		@Override
		public boolean isEqual(IRepositoryData data1, IRepositoryData data2) {
			if(getSgn(data1, data2)==0) {
				return true;
			}
			else {
				return false;
			}
		}

		/**
		 * Set values use Boolean.hashCode (1231 for true, 1237 for false) and unset uses 0, so
		 * values that isEqual accepts always share a hash.
		 */
		@Override
		public int getHashCode(IRepositoryData data) {
			Boolean typedData = dataToValue(data);
			
			final int hashCode;
			if(typedData != null) {
				hashCode = typedData.hashCode();
			}
			else {
				hashCode = 0;
			}
			return hashCode;
		}
	}

	@Override
	public IDataType createDataTypeOfRepositoryData(IRepositoryDataTypeParameters dataTypeParameters, boolean withPortableLoading) {
		return new DataType(dataTypeParameters, withPortableLoading);
	}
	
	private class DataType extends DTBoolean {
		
		private final IRepositoryDataTypeParameters repositoryDataTypeParameters;
		private final boolean withPortableLoading;
		
		private DataType(IRepositoryDataTypeParameters repositoryDataTypeParameters, boolean withPortableLoading) {
			super();
			
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
			this.withPortableLoading = withPortableLoading;
		}
		
		protected Boolean convertDataToTypedData(Object data) {
			IRepositoryData repositoryData = (IRepositoryData)data;
			return dataToValue(repositoryData);
		}
		
		/**
		 * Decoded values become the shared instances through createData; unless portable loading
		 * is on they are checked against the parameters, and either check failure is wrapped in
		 * EXDataCreationFailed.
		 */
		protected Object convertTypedDataToData(Boolean typedData) throws EXDataCreationFailed {
			try {
				IRepositoryData repositoryData = createData(typedData);
				
				if(!withPortableLoading) {
					snapAndCheckData(repositoryData, repositoryDataTypeParameters);
				}
				
				return repositoryData;
			} catch (AbstractRepositoryDataType.EXValueNotSet e) {
				throw new EXDataCreationFailed(e);
			} catch (EXValueInvalid e) {
				throw new EXDataCreationFailed(e);
			}
		}
	}
	

	private class Data extends AbstractRepositoryDataType.AbstractHashableData {
		
		private final Boolean value;
		
		private Data(Boolean value) {
			super();
			this.value = value;
		}

		/**
		 * Only the unset value can fail; true and false pass under either setting.
		 */
		private void checkData(Parameters parameters) throws EXValueNotSet {
			if(value==null) {
				if(isSetAlways(parameters)) {
					throw new EXValueNotSet();
				}
			}
		}

		/**
		 * Returns the value of this object in a canonical form.
		 * Two objects are equal w.r.t. equals() if and only if their 
		 * created canonical Objects are equal w.r.t. equals().
		 */
		@Override
		protected String createCanonicalString() {
			// True passes "true", false passes "false" and unset passes null to the concatenation
			// helper, one distinct input per value.
			String compareString;
			if(value == null) {
				compareString = null;
			}
			else {
				compareString = value.toString();
			}
			return StringUtil.createCanonicalStringConcatenation(compareString);
		}

		public Boolean getValue() {
			return value;
		}

	
		@Override
		public IRepositoryDataType getDataType() {
			return RDTBoolean.this;
		}

		@Override
		public String toString() {
			return "\"" + To.makeNotNull(value) + "\" (RDBoolean)";
		}
	}

	
	
	
	/**
	 * isSetAlways is the only setting; the two prebuilt instances cover both values, and callers
	 * may also construct their own.
	 */
	public static final class Parameters extends RepositoryDataTypeParameters {
		public static final boolean IS_SET__POTENTIALLY = false;
		public static final boolean IS_SET__ALWAYS = true;

		public static final Parameters PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE;
		public static final Parameters PARAMETERS__IS_SET_ALWAYS__FULL_RANGE;
		
		static {
			PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE = new Parameters(IS_SET__POTENTIALLY);
			PARAMETERS__IS_SET_ALWAYS__FULL_RANGE = new Parameters(IS_SET__ALWAYS);
		}


		private final boolean isSetAlways;
		
		public Parameters(boolean isSetAlways) {
			super();
			this.isSetAlways = isSetAlways;
		}

		public boolean isSetAlways() {
			return isSetAlways;
		}
	}
	
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration {

		@Override
		public IRepositoryDataType getRepositoryDataType() {
			// Resolves to the singleton, creating it on first use.
			return RDTBoolean.getInstance();
		}
		
	}
}

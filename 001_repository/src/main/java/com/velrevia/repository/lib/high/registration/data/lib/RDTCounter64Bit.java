/*
 * Defines a repository data type for optional 64-bit counters held as Long, reached only through a
 * lazily created singleton. Unlike a type that interns its values, createData allocates a fresh
 * Data on every call, so equality between values comes from the shared Comparator and the
 * canonical string rather than object identity. Parameters decide whether null is allowed, and the
 * check methods throw EXValueNotSet for null only when a value is required. The inner DataType
 * converts to and from the codec's 64-bit integer type, validating on decode unless portable
 * loading is on.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.lib.DTInteger64Bit;
import com.velrevia.lib.java.To;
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

public class RDTCounter64Bit extends AbstractRepositoryDataType implements IARCWAYPlatformNameSpace{
	/**
	 * Identifier built from the platform namespace and the key segment "counter64bit".
	 */
	public static final RepositoryDataTypeID DATA_TYPE_ID = new RepositoryDataTypeID(VELREVIA_PLATFORM_NAMESPACE, new KeySegment("counter64bit")); 
	
	private static RDTCounter64Bit singleton = null;

	/**
	 * Synchronized lazy creation so every caller, the registration class included, shares one
	 * instance, which dataToValue's assert compares against.
	 */
	public static synchronized RDTCounter64Bit getInstance() {
		if(singleton == null) {
			singleton = new RDTCounter64Bit();
		}
		return singleton;
	}
	
	
	private final Comparator comparator = new Comparator();
	
	
	private RDTCounter64Bit() {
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
	
	public boolean isSetAlways(IRepositoryDataTypeParameters parameters) {
		Parameters typedParameters = (Parameters)parameters;
		return typedParameters.isSetAlways();
	}

	
	/**
	 * With isSetAlways the default is 0 so it passes checkData; otherwise it is null, the unset
	 * value.
	 */
	@Override
	public IRepositoryData createDefaultValue(
			IRepositoryDataTypeParameters parameters) {
		Parameters typedParameters = (Parameters)parameters;
		
		Long selectedValues;
		
		if(typedParameters.isSetAlways()) {
			selectedValues = 0L;
		}
		else {
			selectedValues = null;		
		}
		
		return createData(selectedValues);
	}
	
	/**
	 * Every call allocates a new Data, even for equal inputs; no range check is made, so any long
	 * value, negative ones included, is accepted.
	 */
	public IRepositoryData createData(Long value) {
		return new Data(value);
	}

	@Override
	public void snapData(IRepositoryData repositoryData,
			IRepositoryDataTypeParameters parameters) {
		// nothing to do
	}
	
	/**
	 * snapData does nothing for this type, so this performs only the null check, same as
	 * checkData.
	 */
	@Override
	public void snapAndCheckData(IRepositoryData repositoryData,
			IRepositoryDataTypeParameters parameters)
		throws EXValueNotSet, EXValueInvalid {
		
		Data data = (Data)repositoryData;
		Parameters typedParameters = (Parameters)parameters;
		data.checkData(typedParameters);
	}
	
	@Override
	public void checkData(IRepositoryData repositoryData,
			IRepositoryDataTypeParameters parameters) 
		throws AbstractRepositoryDataType.EXValueNotSet, EXValueInvalid {

		Data data = (Data)repositoryData;
		Parameters typedParameters = (Parameters)parameters;
		data.checkData(typedParameters);
	}

	/**
	 * The cast throws ClassCastException for data of another type; the assert adds an owner check
	 * only with assertions enabled.
	 */
	public Long dataToValue(IRepositoryData data) {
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
		 * Unset sorts below every set value, Long.MIN_VALUE included, and two unset values are
		 * equal; set values use Long.compareTo, so 3 versus 7 is negative and 7 versus 3 positive.
		 */
		private int getSgn(IRepositoryData minuent, IRepositoryData subtrahent) {
			Long typedMinuent = dataToValue(minuent);
			Long typedSubtrahent = dataToValue(subtrahent);

			final int sgn;
			if(typedMinuent != null && typedSubtrahent != null) {
				sgn = typedMinuent.compareTo(typedSubtrahent);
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

		/**
		 * Equality is the comparator returning 0, so it agrees with ordering.
		 */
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
		 * Set values use Long.hashCode, which folds the high 32 bits into the low ones (5 gives
		 * 5); unset gives 0, so equal values hash alike.
		 */
		@Override
		public int getHashCode(IRepositoryData data) {
			Long typedData = dataToValue(data);
			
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
	public IDataType createDataTypeOfRepositoryData(
			IRepositoryDataTypeParameters dataTypeParameters,
			boolean withPortableLoading) {
		return new DataType(dataTypeParameters,withPortableLoading);
	}
	
	private class DataType extends DTInteger64Bit {
		private final IRepositoryDataTypeParameters repositoryDataTypeParameters;
		private final boolean withPortableLoading;
		private DataType(IRepositoryDataTypeParameters repositoryDataTypeParameters, boolean withPortableLoading) {
			super();
			
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
			this.withPortableLoading = withPortableLoading;
		}
		
		/**
		 * The unset value comes back as null.
		 */
		protected Long convertDataToTypedData(Object data) {
			IRepositoryData repositoryData = (IRepositoryData)data;
			
			return dataToValue(repositoryData);
		}
		
		/**
		 * Wraps a decoded Long in new Data; unless portable loading is on it is checked against
		 * the parameters, and a failure becomes EXDataCreationFailed.
		 */
		protected Object convertTypedDataToData(Long typedData) throws EXDataCreationFailed {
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
	
	private class Data extends AbstractRepositoryDataType.AbstractHashableData{
		
		private final Long value;
		
		private Data(Long value) {
			super();
			this.value = value;
		}

		/**
		 * Only null can fail, and only when the parameters require a set value; any non-null long
		 * passes.
		 */
		private void checkData(Parameters parameters) throws EXValueNotSet {
			if(parameters.isSetAlways() && value == null) {
				throw new EXValueNotSet();
			}
		}

		/**
		 * Returns the value of this object in a canonical form.
		 * Two objects are equal w.r.t. equals() if and only if their 
		 * created canonical Objects are equal w.r.t. equals().
		 */
		@Override
		protected String createCanonicalString() {
			// For 42 the string "42" goes to the concatenation helper and null for the unset
			// value, so equal numbers give equal canonical strings even though their Data
			// instances differ.
			String compareString;
			if(value == null) {
				compareString = null;
			}
			else {
				compareString = value.toString();
			}
			return StringUtil.createCanonicalStringConcatenation(compareString);
		}

		public Long getValue() {
			return value;
		}

	
		@Override
		public IRepositoryDataType getDataType() {
			return RDTCounter64Bit.this;
		}

		@Override
		public String toString() {
			return "\"" + To.makeNotNull(value) + "\" (RDCounter64Bit)";
		}
	}



	/**
	 * isSetAlways is the only setting; the two prebuilt instances cover both values.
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
			return RDTCounter64Bit.getInstance();
		}
		
	}
}

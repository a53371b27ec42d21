/*
 * Defines the 64-bit integer repository data type as one shared instance. Data wraps a possibly
 * null Long, and Parameters hold whether a value must be set plus an inclusive long min/max range.
 * checkData validates a Data against those Parameters. One Comparator object supplies equality,
 * hashing and ordering through dataToValue. createDataTypeOfRepositoryData adapts the type to the
 * codec: decoded Longs become Data via createData and are checked by snapAndCheckData unless
 * portable loading is requested.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.lib.DTInteger64Bit;
import com.velrevia.lib.java.Assert;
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
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeID;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeParameters;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.EXValueInvalid;

public class RDTInteger64Bit extends AbstractRepositoryDataTypeNumber implements IARCWAYPlatformNameSpace {

	/**
	 * Key that identifies this type in the platform namespace; getRepositoryDataTypeID returns it.
	 */
	public static final RepositoryDataTypeID DATA_TYPE_ID = new RepositoryDataTypeID(VELREVIA_PLATFORM_NAMESPACE, new KeySegment("integer64bit"));
	
	/**
	 * Synchronized lazy creation guarantees a single instance, which the identity checks in
	 * Data.getDataType and dataToValue rely on.
	 */
	public static synchronized RDTInteger64Bit getInstance() {
		if (RDTInteger64Bit.singleton == null) {
			RDTInteger64Bit.singleton = new RDTInteger64Bit();
		}
		return RDTInteger64Bit.singleton;
	}

	private static RDTInteger64Bit singleton;
	
	
	/**
	 * Immutable per-use settings; the six presets pair optional or required with the full long
	 * range, zero upward, or one upward.
	 */
	public static final class Parameters extends RepositoryDataTypeParameters {
		
		public static final boolean IS_SET__POTENTIALLY = false;
		public static final boolean IS_SET__ALWAYS = true;
		
		public static final Parameters PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE = new Parameters(RDTInteger64Bit.Parameters.IS_SET__POTENTIALLY, Long.MIN_VALUE, Long.MAX_VALUE);
		/**
		 * The int literals 0 and 1 widen to long here, so these bounds equal 0L and 1L.
		 */
		public static final Parameters PARAMETERS__IS_SET_POTENTIALLY__NULL_AND_POSITIVE = new Parameters(RDTInteger64Bit.Parameters.IS_SET__POTENTIALLY, 0, Long.MAX_VALUE);
		public static final Parameters PARAMETERS__IS_SET_POTENTIALLY__POSITIVE = new Parameters(RDTInteger64Bit.Parameters.IS_SET__POTENTIALLY, 1, Long.MAX_VALUE);
		
		public static final Parameters PARAMETERS__IS_SET_ALWAYS__FULL_RANGE = new Parameters(RDTInteger64Bit.Parameters.IS_SET__ALWAYS, Long.MIN_VALUE, Long.MAX_VALUE);
		public static final Parameters PARAMETERS__IS_SET_ALWAYS__NULL_AND_POSITIVE = new Parameters(RDTInteger64Bit.Parameters.IS_SET__ALWAYS, 0, Long.MAX_VALUE);
		public static final Parameters PARAMETERS__IS_SET_ALWAYS__POSITIVE = new Parameters(RDTInteger64Bit.Parameters.IS_SET__ALWAYS, 1, Long.MAX_VALUE);
		
		private final boolean isSetAlways;
		private final long minValue;
		private final long maxValue;
		
		/**
		 * Bounds are inclusive; maxValue >= minValue is checked through Assert.checkArgument
		 * before maxValue is stored.
		 */
		public Parameters(final boolean isSetAlways, final long minValue, final long maxValue) {
			this.isSetAlways = isSetAlways;
			this.minValue = minValue;
			Assert.checkArgument(maxValue >= minValue);
			this.maxValue = maxValue;
		}
		
		public boolean isSetAlways() {
			return this.isSetAlways;
		}
		
		private long getMinValue() {
			return this.minValue;
		}
		
		private long getMaxValue() {
			return this.maxValue;
		}
	}
	
	/**
	 * Inner, non-static class tied to the enclosing singleton; a null value means unset.
	 */
	private class Data extends AbstractHashableData {
		private final Long value;
		
		private Data(final Long value) {
			this.value = value;
		}

		/**
		 * A null value fails only when the parameters demand a set value. Otherwise a present
		 * value is unboxed and compared with both inclusive bounds. For example, with min 0 and
		 * max Long.MAX_VALUE, -1 yields code 2; code 3 can only arise when max is below
		 * Long.MAX_VALUE.
		 */
		private void checkData(final Parameters parameters) throws EXValueNotSet, AbstractRepositoryDataTypeNumber.EXNumberValueInvalid {
			if (parameters.isSetAlways() && this.value == null) {
				throw new RDTInteger64Bit.EXValueNotSet();
			} else {
				if (this.value != null) {
					// diagnostics: 1 = in range, 2 = below minimum, 3 = above maximum
					final int valueDiagnostics;
					if (this.value < parameters.getMinValue()) {
						valueDiagnostics = 2;
					} else if (this.value > parameters.getMaxValue()) {
						valueDiagnostics = 3;
					} else {
						valueDiagnostics = 1;
					}
					if (valueDiagnostics != 1) {
						throw new AbstractRepositoryDataTypeNumber.EXNumberValueInvalid(valueDiagnostics);
					}
				}
			}
		}
		
		/**
		 * The canonical string is built from the decimal form of the value, so 42L contributes
		 * "42"; for an unset value null is passed on.
		 */
		@Override
		protected String createCanonicalString() {
			final String compareString;
			if (this.value == null) {
				compareString = null;
			} else {
				compareString = this.value.toString();
			}
			
			return StringUtil.createCanonicalStringConcatenation(compareString);
		}
		
		public Long getValue() {
			return this.value;
		}
		
		@Override
		public IRepositoryDataType getDataType() {
			return RDTInteger64Bit.this;
		}
		
		@Override
		public String toString() {
			return  "\"" + To.makeNotNull(this.value) + "\" (RDTInteger64Bit)";
		}
	}

	/**
	 * The single Comparator object is returned by getEqualComparator, getHasher and
	 * getOrderComparator alike.
	 */
	private final Comparator comparator = new Comparator();
	
	private class Comparator extends AbstractHasher implements IRepositoryDataOrderComparator {
		/**
		 * Parameters play no part in the comparison.
		 */
		@Override
		public int getSgn(final IRepositoryData minuent, final IRepositoryData subtrahent, final IRepositoryDataTypeParameters parameters) {
			return getSgn(minuent, subtrahent);
		}
		/**
		 * Unset sorts below every set value and two unset values compare equal. For example,
		 * (null, 5L) gives -1, (5L, null) gives 1, and otherwise Long.compareTo decides. Both
		 * arguments must be Data of this type, because dataToValue casts them.
		 */
		private int getSgn(final IRepositoryData minuent, final IRepositoryData subtrahent) {
			final Long typedMinuent = dataToValue(minuent);
			final Long typedSubtrahent = dataToValue(subtrahent);
			
			final int sgn;
			if (typedMinuent != null && typedSubtrahent != null) {
				sgn = typedMinuent.compareTo(typedSubtrahent);
			} else if (typedMinuent != null && typedSubtrahent == null) {
				sgn = 1;
			} else if (typedMinuent == null && typedSubtrahent != null) {
				sgn = -1;
			} else {
				sgn = 0;
			}
			
			return sgn;
		}
		
		/**
		 * Defined through getSgn, so it agrees with the ordering, including unset equals unset.
		 */
		@Override
		public boolean isEqual(final IRepositoryData data1, final IRepositoryData data2) {
			if (getSgn(data1, data2) == 0) {
				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * Unset hashes to 0 and set values use Long.hashCode, which folds the upper and lower 32
		 * bits together, so equal values hash equally.
		 */
		@Override
		public int getHashCode(final IRepositoryData data) {
			final Long typedData = dataToValue(data);
			
			final int hashCode;
			if (typedData != null) {
				hashCode = typedData.hashCode();
			} else {
				hashCode = 0;
			}
			
			return hashCode;
		}
	}

	/**
	 * Private, so instances come only from getInstance.
	 */
	private RDTInteger64Bit() {
		super();
	}
	
	@Override
	public IRepositoryDataTypeID getRepositoryDataTypeID() {
		return DATA_TYPE_ID;
	}

	/**
	 * Names the concrete parameters class that every cast in this type expects.
	 */
	@Override
	public Class<? extends IRepositoryDataTypeParameters> getRepositoryDataTypeParemtersType() {
		return Parameters.class;
	}
	
	
	
	// parameters --------------------------------------------------------------------------------------------

	public boolean isSetAlways(final IRepositoryDataTypeParameters parameters) {
		// These accessors cast to this type's Parameters; any other implementation causes
		// ClassCastException.
		final Parameters typedParameters = (Parameters)parameters;

		return typedParameters.isSetAlways();
	}

	public long getMinValue(final IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters)parameters;

		return typedParameters.getMinValue();
	}
	
	public long getMaxValue(final IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters)parameters;

		return typedParameters.getMaxValue();
	}
	

	// data ---------------------------------------------------------------------------------------------------
	@Override
	public IRepositoryData createDefaultValue(final IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters)parameters;
		final Long selectedValue;
		// An always-set value defaults to 0L moved into the range, otherwise to unset.
		if (typedParameters.isSetAlways()) {
			// Clamping works like this: min 10, max 20 gives max(0L,10)=10, then min(10,20)=10;
			// min -8, max -2 gives 0, then -2; the full range gives 0.
			selectedValue = Long.valueOf(Math.min(Math.max(0L, typedParameters.getMinValue()), typedParameters.getMaxValue()));
		} else {
			selectedValue = null;
		}

		return createData(selectedValue);
	}

	
	/**
	 * Builds the wrapper without checking; validation is a separate step through checkData or
	 * snapAndCheckData.
	 */
	public IRepositoryData createData(final Long value) {
		return new Data(value);
	}
	


	@Override
	public void snapData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters) {
		// nothing to do
	}
	
	/**
	 * No adjustment happens in snapData, so this only runs the same validation as checkData.
	 */
	@Override
	public void snapAndCheckData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
		final Data typedData = (Data)repositoryData;
		final Parameters typedParameters = (Parameters)parameters;
		
		typedData.checkData(typedParameters);
	}
	
	@Override
	public void checkData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
		final Data typedData = (Data)repositoryData;
		final Parameters typedParameters = (Parameters)parameters;
		
		typedData.checkData(typedParameters);
	}

	

	// conversion data <-> value
	public Long dataToValue(final IRepositoryData data) {
		// Foreign data fails at the cast with ClassCastException; the identity assert is active
		// only with assertions enabled.
		final Data typedData = (Data)data;
		
		assert typedData.getDataType() == this;
		
		return typedData.getValue();
	}


	@Override
	public IRepositoryDataEqualComparator getEqualComparator() {
		return this.comparator;
	}

	@Override
	public IRepositoryDataHasher getHasher() {
		return this.comparator;
	}

	@Override
	public IRepositoryDataOrderComparator getOrderComparator() {
		return this.comparator;
	}

	/**
	 * Returns a fresh adapter carrying the given parameters and loading mode.
	 */
	@Override
	public IDataType createDataTypeOfRepositoryData(final IRepositoryDataTypeParameters dataTypeParameters, final boolean withPortableLoading) {
		return new DataType(dataTypeParameters, withPortableLoading);
	}

	/**
	 * Codec adapter that converts between Long values and repository data via createData and
	 * dataToValue.
	 */
	private class DataType extends DTInteger64Bit {

		private final IRepositoryDataTypeParameters repositoryDataTypeParameters;
		private final boolean withPortableLoading;

		private DataType(final IRepositoryDataTypeParameters repositoryDataTypeParameters, final boolean withPortableLoading) {
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
			this.withPortableLoading = withPortableLoading;
		}

		@Override
		protected Long convertDataToTypedData(final Object data) {
			final IRepositoryData repositoryData = (IRepositoryData)data;

			return dataToValue(repositoryData);
		}

		@Override
		protected Object convertTypedDataToData(final Long typedData) throws EXDataCreationFailed {
			// Portable loading skips validation, so unset or out-of-range values are returned as
			// loaded. Otherwise either check failure is rethrown as EXDataCreationFailed with the
			// original cause.
			try {
				final IRepositoryData repositoryData = createData(typedData);
				if (!this.withPortableLoading) {
					snapAndCheckData(repositoryData, this.repositoryDataTypeParameters);
				}

				return repositoryData;
			} catch (final EXValueNotSet e) {
				throw new EXDataCreationFailed(e);
			} catch (final EXValueInvalid e) {
				throw new EXDataCreationFailed(e);
			}
		}

	}

	/**
	 * Registration entry that supplies the shared singleton from getInstance.
	 */
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration {

		@Override
		public IRepositoryDataType getRepositoryDataType() {
			return RDTInteger64Bit.getInstance();
		}
		
	}
}

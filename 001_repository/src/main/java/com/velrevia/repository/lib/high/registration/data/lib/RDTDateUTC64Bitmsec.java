/*
 * Defines a repository data type whose values are optional java.util.Date instants held as UTC
 * milliseconds, validated against per-use Parameters. Callers obtain the type through getInstance
 * and make values with createData or getNow. checkData tests each value against Parameters:
 * whether it is required, its millisecond bounds, its resolution, and whether ordering ignores the
 * time of day. One Comparator instance supplies equality, hashing and ordering. The inner DataType
 * connects the type to the codec layer, converting in both directions and checking values on load
 * unless portable loading is requested.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.lib.DTDateUTC64Bitmsec;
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
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryDataType;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeID;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeParameters;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.EXValueInvalid;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class RDTDateUTC64Bitmsec extends AbstractRepositoryDataType implements  IARCWAYPlatformNameSpace {

	/**
	 * Identifier of this type in the platform namespace; the registration lookup and
	 * getRepositoryDataTypeID both return it.
	 */
	public static final RepositoryDataTypeID DATA_TYPE_ID = new RepositoryDataTypeID(VELREVIA_PLATFORM_NAMESPACE, new KeySegment("dateUTC64bitmsec"));

	private static RDTDateUTC64Bitmsec singleton;

	/**
	 * Creates the instance lazily; synchronized so that concurrent first calls share one instance
	 * rather than each building its own.
	 */
	public static synchronized RDTDateUTC64Bitmsec getInstance() {
		if(singleton==null){
			singleton = new RDTDateUTC64Bitmsec();
		}
		return singleton;
	}
	
	/**
	 * The same object is returned as equal comparator, hasher and order comparator, so equality,
	 * hash codes and ordering all come from one implementation.
	 */
	private final Comparator	comparator		= new Comparator();

	private RDTDateUTC64Bitmsec() {
		super();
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
	 * Uses the always-set, full-range, millisecond preset, so the check passes for any non-null
	 * current time; the checked exceptions can therefore only be wrapped as RuntimeException.
	 */
	public IRepositoryData getNow(){
		final Date now = new Date();
		try {
			final IRepositoryData data = this.createData(now);
			this.snapAndCheckData(data, Parameters.PARAMETERS__IS_SET_ALWAYS__FULL_RANGE__DATE_AND_TIME__IN_MS);
			return data;
		} catch (final AbstractRepositoryDataType.EXValueNotSet e) {
			throw new RuntimeException(e);
		} catch (final EXValueInvalid e) {
			throw new RuntimeException(e);
		}
		
	}

	/**
	 * Each of these accessors casts to this type's Parameters, so parameters belonging to another
	 * data type cause a ClassCastException.
	 */
	public boolean isSetAlways(final IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters) parameters;
		return typedParameters.isSetAlways();
	}

	public long getMinValue(final IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters) parameters;
		return typedParameters.getMinValue();
	}

	public long getMaxValue(final IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters) parameters;
		return typedParameters.getMaxValue();
	}

	public long getResolution(final IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters) parameters;
		return typedParameters.getResolution();
	}

	public boolean isWithTimeComponent(final IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters) parameters;
		return typedParameters.isWithTimeComponent();
	}

	/**
	 * Ignores the parameters and returns a null date; under an always-set preset, checkData later
	 * rejects this value with EXValueNotSet.
	 */
	@Override
	public IRepositoryData createDefaultValue(final IRepositoryDataTypeParameters parameters) {
		return this.createData(null);
	}

	public IRepositoryData createData(final Date value) {
		return new Data(value);
	}

	@Override
	@SuppressWarnings("unused")
	public void snapData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters) {
		// in relation to parameters no data can be changed to be compliant with parameters -> so do nothing
	}

	/**
	 * Does the same as checkData, because snapData has nothing to adjust.
	 */
	@Override
	public void snapAndCheckData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters)
			throws AbstractRepositoryDataType.EXValueNotSet, EXValueInvalid {
		final Data typedData = (Data) repositoryData;
		final Parameters typedParameters = (Parameters) parameters;
		typedData.checkData(typedParameters);
	}

	@Override
	public void checkData(final IRepositoryData data, final IRepositoryDataTypeParameters parameters)
			throws AbstractRepositoryDataType.EXValueNotSet, EXValueInvalid {
		final Data typedData = (Data) data;
		final Parameters typedParameters = (Parameters) parameters;
		typedData.checkData(typedParameters);
	}

	/**
	 * The assert confirms the Data came from this singleton, but only when assertions are enabled.
	 * The cast fails for data of any other type.
	 */
	public Date dataToValue(final IRepositoryData data) {
		final Data typedData = (Data) data;
		assert (typedData.getDataType() == this);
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

	@Override
	public IDataType createDataTypeOfRepositoryData(final IRepositoryDataTypeParameters dataTypeParameters,
			final boolean withPortableLoading) {
		return new DataType(dataTypeParameters, withPortableLoading);
	}

	/**
	 * Codec-side view of this type that keeps the parameters and the portable-loading flag fixed
	 * at creation.
	 */
	private class DataType extends DTDateUTC64Bitmsec {

		private final IRepositoryDataTypeParameters	repositoryDataTypeParameters;
		private final boolean						withPortableLoading;

		private DataType(final IRepositoryDataTypeParameters repositoryDataTypeParameters, final boolean withPortableLoading) {
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
			this.withPortableLoading = withPortableLoading;
		}

		@Override
		protected Date convertDataToTypedData(final Object data) {
			final IRepositoryData repositoryData = (IRepositoryData) data;
			return RDTDateUTC64Bitmsec.this.dataToValue(repositoryData);
		}

		@Override
		protected Object convertTypedDataToData(final Date typedData) throws EXDataCreationFailed {
			try {
				final IRepositoryData repositoryData = RDTDateUTC64Bitmsec.this.createData(typedData);
				// With portable loading the value is kept as decoded and is not checked against
				// the parameters.
				if (!this.withPortableLoading) {
					RDTDateUTC64Bitmsec.this.snapAndCheckData(repositoryData, this.repositoryDataTypeParameters);
				}
				return repositoryData;
			} catch (final AbstractRepositoryDataType.EXValueNotSet e) {
				throw new EXDataCreationFailed(e);
			} catch (final EXValueInvalid e) {
				throw new EXDataCreationFailed(e);
			}
		}

	}

	public static final class Parameters extends RepositoryDataTypeParameters {
		public static final boolean											IS_SET__POTENTIALLY					= false;
		public static final boolean											IS_SET__ALWAYS						= true;
		public static final boolean											IS_WITH_TIME_COMPONENT				= true;
		public static final boolean											IS_WITHOUT_TIME_COMPONENT			= false;

		/**
		 * Every preset covers the full long range, so only the null check and the resolution check
		 * can fail. Resolutions of 1, 1000, 60000 and 3600000 ms require whole milliseconds,
		 * seconds, minutes and hours.
		 */
		public static final RDTDateUTC64Bitmsec.Parameters	PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE__DATE_ONLY				= new RDTDateUTC64Bitmsec.Parameters(IS_SET__POTENTIALLY, Long.MIN_VALUE, Long.MAX_VALUE, 1, IS_WITHOUT_TIME_COMPONENT);
		public static final RDTDateUTC64Bitmsec.Parameters	PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE__DATE_AND_TIME__IN_MS	= new RDTDateUTC64Bitmsec.Parameters(IS_SET__POTENTIALLY, Long.MIN_VALUE, Long.MAX_VALUE, 1, IS_WITH_TIME_COMPONENT);
		public static final RDTDateUTC64Bitmsec.Parameters	PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE__DATE_AND_TIME__IN_S		= new RDTDateUTC64Bitmsec.Parameters(IS_SET__POTENTIALLY, Long.MIN_VALUE, Long.MAX_VALUE, 1000, IS_WITH_TIME_COMPONENT);
		public static final RDTDateUTC64Bitmsec.Parameters	PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE__DATE_AND_TIME__IN_MIN	= new RDTDateUTC64Bitmsec.Parameters(IS_SET__POTENTIALLY, Long.MIN_VALUE, Long.MAX_VALUE, 60000, IS_WITH_TIME_COMPONENT);
		public static final RDTDateUTC64Bitmsec.Parameters	PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE__DATE_AND_TIME__IN_H		= new RDTDateUTC64Bitmsec.Parameters(IS_SET__POTENTIALLY, Long.MIN_VALUE, Long.MAX_VALUE, 3600000, IS_WITH_TIME_COMPONENT);

		public static final RDTDateUTC64Bitmsec.Parameters	PARAMETERS__IS_SET_ALWAYS__FULL_RANGE__DATE_ONLY				= new RDTDateUTC64Bitmsec.Parameters(IS_SET__ALWAYS, Long.MIN_VALUE, Long.MAX_VALUE, 1, IS_WITHOUT_TIME_COMPONENT);
		public static final RDTDateUTC64Bitmsec.Parameters	PARAMETERS__IS_SET_ALWAYS__FULL_RANGE__DATE_AND_TIME__IN_MS		= new RDTDateUTC64Bitmsec.Parameters(IS_SET__ALWAYS, Long.MIN_VALUE, Long.MAX_VALUE, 1, IS_WITH_TIME_COMPONENT);
		public static final RDTDateUTC64Bitmsec.Parameters	PARAMETERS__IS_SET_ALWAYS__FULL_RANGE__DATE_AND_TIME__IN_S		= new RDTDateUTC64Bitmsec.Parameters(IS_SET__ALWAYS, Long.MIN_VALUE, Long.MAX_VALUE, 1000, IS_WITH_TIME_COMPONENT);
		public static final RDTDateUTC64Bitmsec.Parameters	PARAMETERS__IS_SET_ALWAYS__FULL_RANGE__DATE_AND_TIME__IN_MIN	= new RDTDateUTC64Bitmsec.Parameters(IS_SET__ALWAYS, Long.MIN_VALUE, Long.MAX_VALUE, 60000, IS_WITH_TIME_COMPONENT);
		public static final RDTDateUTC64Bitmsec.Parameters	PARAMETERS__IS_SET_ALWAYS__FULL_RANGE__DATE_AND_TIME__IN_H		= new RDTDateUTC64Bitmsec.Parameters(IS_SET__ALWAYS, Long.MIN_VALUE, Long.MAX_VALUE, 3600000, IS_WITH_TIME_COMPONENT);

		private final boolean												isSetAlways;
		private final long													minValue;
		private final long													maxValue;
		private final long													resolution;
		private final boolean												isWithTimeComponent;

		/**
		 * Requires maxValue >= minValue and a positive resolution; a zero resolution would make
		 * the modulo in checkData throw ArithmeticException.
		 */
		public Parameters(final boolean isSetAlways, final long minValue, final long maxValue, final long resolution, final boolean isWithTimeComponent) {
			this.isSetAlways = isSetAlways;

			this.minValue = minValue;

			Assert.checkArgument(maxValue >= minValue);
			this.maxValue = maxValue;

			Assert.checkArgument(resolution > 0);
			this.resolution = resolution;

			this.isWithTimeComponent = isWithTimeComponent;
		}

		public boolean isSetAlways() {
			return this.isSetAlways;
		}

		/**
		 * These getters are private but are still read by the outer class, because it can access
		 * the private members of its nested classes.
		 */
		private long getMinValue() {
			return this.minValue;
		}

		private long getMaxValue() {
			return this.maxValue;
		}

		private long getResolution() {
			return this.resolution;
		}

		public boolean isWithTimeComponent() {
			return this.isWithTimeComponent;
		}

	}

	private class Data extends AbstractRepositoryDataType.AbstractHashableData {

		private final Date value;

		private Data(final Date value) {
			super();

			this.value = value;
		}

		/**
		 * A null value fails only when the parameters require a set value; otherwise null passes
		 * and nothing else is checked.
		 */
		private void checkData(final Parameters parameters) throws AbstractRepositoryDataType.EXValueNotSet, EXDateUTCValueInvalid {
			if (parameters.isSetAlways() && this.value == null) {
				throw new RDTDateUTC64Bitmsec.EXValueNotSet();
			}

			if (this.value != null) {

				int dateDiagnostics;
				// The lower bound is tested first, so a value outside both bounds is reported as
				// DATE_IS_TOO_EARLY.
				if (this.value.getTime() < parameters.getMinValue()) {
					dateDiagnostics = EXDateUTCValueInvalid.DATE_IS_TOO_EARLY;
				} else if (this.value.getTime() > parameters.getMaxValue()) {
					dateDiagnostics = EXDateUTCValueInvalid.DATE_IS_TOO_LATE;
				} else {
					dateDiagnostics = EXDateUTCValueInvalid.DATE_IS_OK;
				}

				// The remainder is taken from epoch milliseconds. With resolution 1000, a time of
				// 1500 leaves 500 and fails, while -2000 leaves 0 and passes; Java's sign-keeping
				// % still leaves -500 for -1500, so that time fails too.
				final boolean isDateNotInResolution = value.getTime() % parameters.getResolution() != 0;

				// Range and resolution problems are reported together in one exception. A value
				// inside the range but off the resolution carries DATE_IS_OK with the resolution
				// flag set.
				if (dateDiagnostics != EXDateUTCValueInvalid.DATE_IS_OK || isDateNotInResolution) {
					throw new EXDateUTCValueInvalid(dateDiagnostics, isDateNotInResolution);
				}
			}

		}

		/**
		 * Builds the string from the epoch millisecond count, so two values for the same instant
		 * give identical strings. A null value is passed on as null.
		 */
		@Override
		protected String createCanonicalString() {
			final String compareString;
			if (this.value == null) {
				compareString = null;
			} else {
				compareString = Long.toString(this.value.getTime());
			}
			return StringUtil.createCanonicalStringConcatenation(compareString);
		}

		public Date getValue() {
			return this.value;
		}

		@Override
		public IRepositoryDataType getDataType() {
			return RDTDateUTC64Bitmsec.this;
		}

		@Override
		public String toString() {
			return new StringBuilder("\"").append(To.makeNotNull(this.value)).append("\" (RDTDateUTC64Bitmsec)").toString();
		}
	}

	private class Comparator extends AbstractHasher implements IRepositoryDataOrderComparator {
		private Comparator() {
			super();
		}

		@Override
		public int getSgn(final IRepositoryData minuent, final IRepositoryData subtrahent, final IRepositoryDataTypeParameters parameters) {
			return this.getSgn_internal(minuent, subtrahent, parameters);
		}

		private int getSgn_internal(final IRepositoryData minuent, final IRepositoryData subtrahent, final IRepositoryDataTypeParameters parameters) {
			// When parameters are not this type's Parameters, including null, the comparison uses
			// full milliseconds.
			boolean withTimeComponent = true;
			if (parameters instanceof Parameters) {
				final Parameters dateParameters = (Parameters) parameters;
				withTimeComponent = dateParameters.isWithTimeComponent;
			}

			final Date typedMinuent = RDTDateUTC64Bitmsec.this.dataToValue(minuent);
			final Date typedSubtrahent = RDTDateUTC64Bitmsec.this.dataToValue(subtrahent);

			int sgn;

			if ((typedMinuent != null) && (typedSubtrahent != null)) {
				if (withTimeComponent) {
					sgn = typedMinuent.compareTo(typedSubtrahent);
				} else {
					// Calendar.getInstance uses the UTC zone and the default locale. The day boundary
					// therefore follows UTC, not the JVM setting.
					final TimeZone utc = TimeZone.getTimeZone("UTC");
					final Calendar c1 = Calendar.getInstance(utc);
					c1.setTime(typedMinuent);
					final Calendar c2 = Calendar.getInstance(utc);
					c2.setTime(typedSubtrahent);
					// Compares UTC year, then month, then day of month, and reduces the difference
					// to -1, 0 or 1. Two instants at 01:00 and 23:00 UTC on the same day give 0; a
					// later month gives 1 whatever the days are.
					final int compareValue = (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) ? c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)
							: ((c1.get(Calendar.MONTH) != c2.get(Calendar.MONTH)) ? c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH)
									: c1.get(Calendar.DAY_OF_MONTH) - c2.get(Calendar.DAY_OF_MONTH));
					sgn = (int) Math.signum(compareValue);
				}

			} else if ((typedMinuent != null) && (typedSubtrahent == null)) {
				sgn = 1;
			} else if ((typedMinuent == null) && (typedSubtrahent != null)) {
				sgn = -1;
			} else {
				sgn = 0;
			}

			return sgn;
		}

		@Override
		public boolean isEqual(final IRepositoryData data1, final IRepositoryData data2) {
			// Null parameters always force a full-millisecond comparison, so isEqual separates two
			// instants on the same day even where date-only parameters would order them as equal.
			if (this.getSgn(data1, data2, null) == 0) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public int getHashCode(final IRepositoryData data) {
			int hashCode;

			final Date typedData = RDTDateUTC64Bitmsec.this.dataToValue(data);

			if (typedData != null) {
				hashCode = typedData.hashCode();
			} else {
				hashCode = 0;
			}

			return hashCode;
		}

	}

	/**
	 * Carries one of the three date codes below plus the resolution flag. It is an inner class, so
	 * each instance is bound to a type instance.
	 */
	public class EXDateUTCValueInvalid extends EXValueInvalid {

		public static final int		DATE_IS_OK					= 1;
		public static final int		DATE_IS_TOO_EARLY			= 2;
		public static final int		DATE_IS_TOO_LATE			= 3;

		private final int			dateDiagnostics;
		private final boolean		isDateNotInResolution;

		public EXDateUTCValueInvalid(final int dateDiagnostics, final boolean isDateNotInResolution) {
			super();

			this.dateDiagnostics = dateDiagnostics;
			this.isDateNotInResolution = isDateNotInResolution;
		}

		/**
		 * Despite its name, returns the date code: DATE_IS_OK, DATE_IS_TOO_EARLY or
		 * DATE_IS_TOO_LATE.
		 */
		public int getLengthDiagnostics() {
			return this.dateDiagnostics;
		}

		public boolean isDateNotInResolution() {
			return this.isDateNotInResolution;
		}

		@Override
		public String getMessage() {
			return new StringBuffer().append("Date Diagnostics: ").append(this.dateDiagnostics).append("/ Is Date Not In Resolution: ").append(this.isDateNotInResolution).toString();
		}

	}

	/**
	 * Registration entry that returns the shared singleton.
	 */
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration {

		@Override
		public IRepositoryDataType getRepositoryDataType() {
			return RDTDateUTC64Bitmsec.getInstance();
		}

	}
}

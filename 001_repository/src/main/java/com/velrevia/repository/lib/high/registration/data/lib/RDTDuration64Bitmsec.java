/*
 * Defines a repository data type for durations held as a nullable Long of milliseconds, validated
 * against per-use Parameters (whether a value is required, an inclusive min/max range, and a
 * resolution that values must be multiples of). The outer type is a lazily created singleton;
 * callers pass Parameters into each method, which casts them and delegates to the inner Data
 * holder for validation. One Comparator instance serves as equality comparator, hasher and order
 * comparator, all ordering null below any set value. DataType bridges Data to the 64-bit integer
 * codec, checking decoded values unless portable loading is requested.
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
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryDataType;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeID;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeParameters;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.EXValueInvalid;

public class RDTDuration64Bitmsec extends AbstractRepositoryDataType implements IARCWAYPlatformNameSpace {
	
	/**
	 * Identity of this type: the platform namespace plus the key segment "duration64bitmsec",
	 * returned by getRepositoryDataTypeID.
	 */
	public static final RepositoryDataTypeID DATA_TYPE_ID = new RepositoryDataTypeID(
			VELREVIA_PLATFORM_NAMESPACE, 
			new KeySegment("duration64bitmsec"));

	private static RDTDuration64Bitmsec singleton;
	/**
	 * Lazy creation inside a synchronized method, so concurrent first calls still yield one shared
	 * instance.
	 */
	public static synchronized RDTDuration64Bitmsec getInstance(){
		if(singleton == null) singleton = new RDTDuration64Bitmsec();
		return singleton;
	}
	
	/**
	 * Being per-instance on a singleton, this one object backs all three comparator getters.
	 */
	final private Comparator comparator = new Comparator(); 
	
	private RDTDuration64Bitmsec(){
	}
	
	public IRepositoryDataTypeID getRepositoryDataTypeID() {
		return DATA_TYPE_ID;
	}

	public Class<? extends IRepositoryDataTypeParameters> getRepositoryDataTypeParemtersType() {
		return Parameters.class;
	}
		
	/**
	 * Each parameter accessor casts to Parameters, so passing another parameters type throws
	 * ClassCastException.
	 */
	public boolean isSetAlways(IRepositoryDataTypeParameters parameters) {
		Parameters typedParameters = (Parameters)parameters;
		return typedParameters.isSetAlways();
	}
	
	public long getMinValue(IRepositoryDataTypeParameters parameters) {
		Parameters typedParameters = (Parameters)parameters;
		return typedParameters.getMinValue();
	}

	public long getMaxValue(IRepositoryDataTypeParameters parameters) {
		Parameters typedParameters = (Parameters)parameters;
		return typedParameters.getMaxValue();
	}

	public long getResolution(IRepositoryDataTypeParameters parameters) {
		Parameters typedParameters = (Parameters)parameters;
		return typedParameters.getResolution();
	}

	/**
	 * An always-set type defaults to 0 ms; otherwise the default is unset (null).
	 */
	public IRepositoryData createDefaultValue(IRepositoryDataTypeParameters parameters){
		Parameters typedParameters = (Parameters)parameters;

		Long selectedValue;
		if(typedParameters.isSetAlways()){
			selectedValue = Long.valueOf(0);
		}else{
			selectedValue = null;
		}

		return createData(selectedValue);
	}

	public IRepositoryData createData(Long value) {
		return new Data(value);
	}

	/**
	 * Durations need no adjustment, so snapping leaves the data unchanged and snapAndCheckData
	 * does only the check.
	 */
	public void snapData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) {
		//Nothing to be done.
	}


	public void snapAndCheckData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
		Data typedData = (Data)repositoryData;
		Parameters typedParameters = (Parameters)parameters;
		
		typedData.checkData(typedParameters);
	}

	public void checkData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
		Data typedData = (Data)repositoryData;
		Parameters typedParameters = (Parameters)parameters;
		
		typedData.checkData(typedParameters);
	}

	public Long dataToValue(IRepositoryData data) {
		Data typedData = (Data)data;
		// Only evaluated when Java assertions are enabled; guards against Data owned by another
		// type instance.
		assert(typedData.getDataType() == this);
		return typedData.getValue();
	}
	
	public IRepositoryDataEqualComparator getEqualComparator() {
		return this.comparator;
	}

	public IRepositoryDataHasher getHasher() {
		return this.comparator;
	}

	public IRepositoryDataOrderComparator getOrderComparator() {
		return this.comparator;
	}

	public IDataType createDataTypeOfRepositoryData(IRepositoryDataTypeParameters dataTypeParameters, boolean withPortableLoading) {
		return new DataType(dataTypeParameters, withPortableLoading);
	}
	
	/**
	 * Adapts repository Data to the Long-based 64-bit integer codec, using the parameters captured
	 * at creation for validation.
	 */
	private class DataType extends DTInteger64Bit{
		
		final private IRepositoryDataTypeParameters repositoryDataTypeParameters;
		final private boolean withPortableLoading;
		
		private DataType(IRepositoryDataTypeParameters repositoryDataTypeParameters, boolean withPortableLoading){
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
			this.withPortableLoading = withPortableLoading;
		}
		
		protected Long convertDataToTypedData(final Object data) {
			IRepositoryData repositoryData = (IRepositoryData)data;
			return dataToValue(repositoryData);
		}

		/**
		 * Wraps the decoded Long in Data; unless portable loading was requested, it is validated
		 * first and either checked failure is rethrown as EXDataCreationFailed.
		 */
		protected Object convertTypedDataToData(final Long typedData) throws EXDataCreationFailed {
			try{
				IRepositoryData repositoryData = createData(typedData);
				if(!withPortableLoading){
					snapAndCheckData(repositoryData, repositoryDataTypeParameters);
				}
				return repositoryData;
			}catch(EXValueNotSet e){
				throw new EXDataCreationFailed(e);
			}catch(EXValueInvalid e){
				throw new EXDataCreationFailed(e);
			}
		}
	}
	
	/**
	 * Immutable settings; the constants combine required/optional, full or non-negative range, and
	 * a resolution in ms (1 = ms, 1000 = s, 60000 = min, 3600000 = h).
	 */
	public static final class Parameters extends RepositoryDataTypeParameters{
		
		public final static boolean IS_SET__POTENTIALLY = false;
		public final static boolean IS_SET__ALWAYS = true;
		
		public final static Parameters PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE_MS = new Parameters(IS_SET__POTENTIALLY, Long.MIN_VALUE, Long.MAX_VALUE, 1L);
		public final static Parameters PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE_S = new Parameters(IS_SET__POTENTIALLY, Long.MIN_VALUE, Long.MAX_VALUE, 1000L);
		public final static Parameters PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE_MIN = new Parameters(IS_SET__POTENTIALLY, Long.MIN_VALUE, Long.MAX_VALUE, 60000L);
		public final static Parameters PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE_H = new Parameters(IS_SET__POTENTIALLY, Long.MIN_VALUE, Long.MAX_VALUE, 3600000L);
		
		public final static Parameters PARAMETERS__IS_SET_POTENTIALLY__NULL_OR_POSITIVE_MS = new Parameters(IS_SET__POTENTIALLY, 0, Long.MAX_VALUE, 1L);
		public final static Parameters PARAMETERS__IS_SET_POTENTIALLY__NULL_OR_POSITIVE_S = new Parameters(IS_SET__POTENTIALLY, 0, Long.MAX_VALUE, 1000L);
		public final static Parameters PARAMETERS__IS_SET_POTENTIALLY__NULL_OR_POSITIVE_MIN = new Parameters(IS_SET__POTENTIALLY, 0, Long.MAX_VALUE, 60000L);
		public final static Parameters PARAMETERS__IS_SET_POTENTIALLY__NULL_OR_POSITIVE_H = new Parameters(IS_SET__POTENTIALLY, 0, Long.MAX_VALUE, 3600000L);

		public final static Parameters PARAMETERS__IS_SET_ALWAYS__FULL_RANGE_MS = new Parameters(IS_SET__ALWAYS, Long.MIN_VALUE, Long.MAX_VALUE, 1L);
		public final static Parameters PARAMETERS__IS_SET_ALWAYS__FULL_RANGE_S = new Parameters(IS_SET__ALWAYS, Long.MIN_VALUE, Long.MAX_VALUE, 1000L);
		public final static Parameters PARAMETERS__IS_SET_ALWAYS__FULL_RANGE_MIN = new Parameters(IS_SET__ALWAYS, Long.MIN_VALUE, Long.MAX_VALUE, 60000L);
		public final static Parameters PARAMETERS__IS_SET_ALWAYS__FULL_RANGE_H = new Parameters(IS_SET__ALWAYS, Long.MIN_VALUE, Long.MAX_VALUE, 3600000L);
		
		public final static Parameters PARAMETERS__IS_SET_ALWAYS__NULL_OR_POSITIVE_MS = new Parameters(IS_SET__ALWAYS, 0, Long.MAX_VALUE, 1L);
		public final static Parameters PARAMETERS__IS_SET_ALWAYS__NULL_OR_POSITIVE_S = new Parameters(IS_SET__ALWAYS, 0, Long.MAX_VALUE, 1000L);
		public final static Parameters PARAMETERS__IS_SET_ALWAYS__NULL_OR_POSITIVE_MIN = new Parameters(IS_SET__ALWAYS, 0, Long.MAX_VALUE, 60000L);
		public final static Parameters PARAMETERS__IS_SET_ALWAYS__NULL_OR_POSITIVE_H = new Parameters(IS_SET__ALWAYS, 0, Long.MAX_VALUE, 3600000L);


		
		private final boolean isSetAlways;
		private final long minValue;
		private final long maxValue;
		private final long resolution;
		
		/**
		 * Rejects via Assert.checkArgument a range with maxValue below minValue and any resolution
		 * not above zero, so the modulo in checkData never divides by zero.
		 */
		public Parameters(boolean isSetAlways, long minValue, long maxValue, long resolution){
			this.isSetAlways = isSetAlways;
			this.minValue = minValue;
			Assert.checkArgument(maxValue >= minValue);
			this.maxValue = maxValue;
			Assert.checkArgument(resolution > 0);
			this.resolution = resolution;
		}
		
		public boolean isSetAlways() {
			return isSetAlways;
		}

		private long getMinValue() {
			return minValue;
		}

		private long getMaxValue() {
			return maxValue;
		}

		public long getResolution() {
			return resolution;
		}
	}
	
	/**
	 * Immutable holder of one duration value; null means unset.
	 */
	private class Data extends AbstractRepositoryDataType.AbstractHashableData{
		
		private final Long value;
		
		private Data(Long value){
			this.value = value;
		}

		/**
		 * Checks if value is a valid one for this datatype:
		 * - value must lie between minimum and maximum value
		 * - value must match the resolution
		 * 
		 * @param parameters
		 * @throws EXValueNotSet
		 * @throws EXDurationValueInvalid
		 */
		private void checkData(Parameters parameters) throws EXValueNotSet, EXDurationValueInvalid {
			
			// A missing value is an error only for always-set parameters; for optional ones null
			// skips all further checks.
			if(parameters.isSetAlways()){
				if(value == null){
					throw new EXValueNotSet();
				}
			}
			
			if(value != null){
				 
				 /*
				  * Check range
				  */
				 int valueDiagnostics;
				 
				 // Range bounds are inclusive: with min 0, value 0 passes and -1 is too low.
				 if(value < parameters.getMinValue()){
					 valueDiagnostics = EXDurationValueInvalid.VALUE_IS_TOO_LOW;
				 }else if(value > parameters.getMaxValue()){
					 valueDiagnostics = EXDurationValueInvalid.VALUE_IS_TOO_HIGH;
				 }else{
					 valueDiagnostics = EXDurationValueInvalid.VALUE_IS_OK;
				 }
				 
				 // Checked independently of the range; e.g. resolution 1000 and value 1500 gives
				 // 1500 % 1000 = 500, so not in resolution, while -2000 % 1000 = 0 passes.
				 boolean isDurationNotInResolution = (value % parameters.getResolution() != 0);
				 
				 // Both faults go into one exception: -500 under NULL_OR_POSITIVE_S is too low and
				 // -500 % 1000 = -500, so it carries VALUE_IS_TOO_LOW and true.
				 if(valueDiagnostics != EXDurationValueInvalid.VALUE_IS_OK || isDurationNotInResolution){
					 throw new EXDurationValueInvalid(valueDiagnostics, isDurationNotInResolution);
				 }
			}
		}


		protected String createCanonicalString() {
			String compareString;
			
			// Unset values pass null on to the canonical concatenation rather than a string.
			if(value == null){
				compareString = null;
			}else{
				compareString = value.toString();
			}
			
			return StringUtil.createCanonicalStringConcatenation(compareString);
		}
		
		public Long getValue(){
			return value;
		}
		
		/**
		 * Returns the enclosing singleton, which dataToValue's assertion compares against.
		 */
		public IRepositoryDataType getDataType() {
			return RDTDuration64Bitmsec.this;
		}
		
		public String toString(){
			return new StringBuilder().append('\"').append(To.makeNotNull(value)).append("\" (").append(RDTDuration64Bitmsec.class.getSimpleName()).append(')').toString();
		}
	}


	/**
	 * Shared by equality, hashing and ordering, so all three agree on how null is treated.
	 */
	private class Comparator extends AbstractHasher implements IRepositoryDataOrderComparator{
				
		private Comparator(){
		}
		
		/**
		 * The parameters are ignored; ordering is plain numeric order of the stored milliseconds.
		 */
		public int getSgn(IRepositoryData minuent, IRepositoryData subtrahent, IRepositoryDataTypeParameters parameters) {
			/*
			 * Duration comparison does not depend on parameters.  
			 */
			
			return getSgn(minuent, subtrahent);
		}
		
		/**
		 * Two set values compare numerically; a set value ranks above null (e.g. 5 vs null gives
		 * 1); two nulls are equal.
		 */
		private int getSgn(IRepositoryData minuent, IRepositoryData subtrahent) {
			Long typedMinuent = dataToValue(minuent);
			Long typedSubtrahent = dataToValue(subtrahent);
			
			int sgn;
			if(typedMinuent != null && typedSubtrahent != null){
				sgn = typedMinuent.compareTo(typedSubtrahent);
			}else if(typedMinuent != null && typedSubtrahent == null){
				sgn = 1;
			}else if(typedMinuent == null && typedSubtrahent != null){
				sgn = -1;
			}else{
				sgn = 0;
			}

			return sgn;
		}

		/**
		 * Equality is defined through getSgn, so it matches the ordering, including null equal to
		 * null.
		 */
		public boolean isEqual(IRepositoryData data1, IRepositoryData data2) {
			if(getSgn(data1, data2) == 0){
				return true;
			}else{
				return false;
			}
		}

		/**
		 * Equal values get equal hashes via Long.hashCode; null maps to 0, the same hash as a
		 * stored 0, which getSgn still tells apart.
		 */
		public int getHashCode(IRepositoryData data) {
			Long typedData = dataToValue(data);
			int hashCode;
			if(typedData != null){
				hashCode = typedData.hashCode();
			}else{
				hashCode = 0;
			}
			return hashCode;
		}
	}
	
	
	/**
	 * Non-static inner exception, so it is created through an instance of the enclosing type, as
	 * Data's checkData does.
	 */
	public class EXDurationValueInvalid extends EXValueInvalid{
		
		/**
		 * Range verdict codes stored in valueDiagnostics; only VALUE_IS_OK means the value lay
		 * inside the range.
		 */
		public final static int VALUE_IS_OK = 1;
		public final static int VALUE_IS_TOO_LOW = 2;
		public final static int VALUE_IS_TOO_HIGH = 3;
		
		private final int valueDiagnostics;
	
		private final boolean isDurationNotInResolution;
		
		
		public EXDurationValueInvalid(int valueDiagnostics, boolean isDurationNotInResolution) {
			super();
			this.valueDiagnostics = valueDiagnostics;
			this.isDurationNotInResolution = isDurationNotInResolution;
		}

		/**
		 * Returns the range verdict code (1, 2 or 3), not a length.
		 */
		public int getLengthDiagnostics() {
			return valueDiagnostics;
		}

		public boolean isDurationNotInResolution() {
			return isDurationNotInResolution;
		}
		
		/**
		 * E.g. a too-low, off-resolution value gives "Value Diagnostics: 2/ Is Duration Not In
		 * Resolution: true".
		 */
		public String getMessage(){
			return new StringBuffer()
				.append("Value Diagnostics: ").append(valueDiagnostics)
				.append("/ Is Duration Not In Resolution: ").append(isDurationNotInResolution)
				.toString();
		}
		
	}

	/**
	 * Every registration object hands out the same singleton type instance.
	 */
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration{

		public IRepositoryDataType getRepositoryDataType() {
			return RDTDuration64Bitmsec.getInstance();
		}
		
	}
}

/*
 * Defines a repository data type for nullable 64-bit floating-point values, kept as one lazily
 * created singleton that callers reach through getInstance or the nested registration class. Each
 * value sits in a mutable Data wrapper. Parameters carry an always-set flag and a closed range.
 * The type's methods cast their arguments to these nested classes and hand them to Data, which can
 * clamp the value into the range (snap), check it, or do both. One Comparator instance serves as
 * equality, hash and order comparator, comparing with the MAX_ULPS tolerance and ranking null
 * below any number. DataType bridges to the codec layer: it unwraps Data into a Double, and the
 * other way it builds Data and, unless portable loading is on, snaps and checks it.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.lib.DTFloat64BitIEEE745;
import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.To;
import com.velrevia.lib.java.math.Sgn;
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

public class RDTFloat64BitIEEE754
	extends AbstractRepositoryDataTypeNumber
	implements IARCWAYPlatformNameSpace
{
	/**
	 * Tolerance in units in the last place, used by every Sgn.sgn call in this class: in the bound
	 * swap, in the range check and in the order comparison.
	 */
	private static final long MAX_ULPS = 10;

	public static final RepositoryDataTypeID DATA_TYPE_ID = new RepositoryDataTypeID(
		VELREVIA_PLATFORM_NAMESPACE, new KeySegment("float64bitieee754")
	);


	private static RDTFloat64BitIEEE754 singleton;

	/**
	 * Synchronized so that concurrent first callers cannot create two instances; Data.getDataType
	 * and the assert in dataToValue both compare against this one instance by identity.
	 */
	public static synchronized RDTFloat64BitIEEE754 getInstance(){
		if(singleton == null){
			singleton = new RDTFloat64BitIEEE754();
		}
		return singleton;
	}

	/**
	 * Created once per type instance and returned by all three comparator getters, so equality,
	 * hashing and ordering share a single definition.
	 */
	private final Comparator comparator;

	private RDTFloat64BitIEEE754() {
		this.comparator = new Comparator();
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
	 * These accessors, like every method here that takes parameters, cast to this class's
	 * Parameters, so passing another type's parameters raises ClassCastException.
	 */
	public boolean isSetAlways(final IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters) parameters;
		return typedParameters.isSetAlways();
	}

	public double getMinValue(final IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters) parameters;
		return typedParameters.getMinValue();
	}
	
	public double getMaxValue(final IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters) parameters;
		return typedParameters.getMaxValue();
	}

	@Override
	public IRepositoryData createDefaultValue(final IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters) parameters;
		final Double selectedValue;
		// An always-set type defaults to 0.0 and an optional one to null, so the default meets
		// checkValue's not-set rule.
		if(typedParameters.isSetAlways()){
			selectedValue = Double.valueOf(0.0);
		} else {
			selectedValue = null;
		}
		
		return createData(selectedValue);
	}

	/**
	 * Wraps the value without snapping or checking; callers that need the range enforced follow up
	 * with snapData or snapAndCheckData.
	 */
	public IRepositoryData createData(final Double value) {
		return new Data(value);
	}

	/*
	 * parameters
	 */

	@Override
	public void snapData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters) {
		final Data typedData = (Data) repositoryData;
		final Parameters typedParameters = (Parameters) parameters;
		// Clamps in place and never throws; null stays null even when the parameters require a
		// value.
		typedData.snapData(typedParameters);
	}

	@Override
	public void snapAndCheckData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
		final Data typedData = (Data) repositoryData;
		final Parameters typedParameters = (Parameters) parameters;
		// Snaps first and then checks the snapped value, so an out-of-range number is clamped
		// instead of rejected, while a null under always-set parameters still raises
		// EXValueNotSet.
		typedData.checkAndSnapData(typedParameters);
	}

	@Override
	public void checkData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
		final Data typedData = (Data) repositoryData;
		final Parameters typedParameters = (Parameters) parameters;
		// Checks without snapping: with range [0, +infinity), a stored -2.5 raises the
		// invalid-value exception with diagnostic 2.
		typedData.checkData(typedParameters);		
	}

	public Double dataToValue(final IRepositoryData data) {
		final Data typedData = (Data) data;
		// An IRepositoryData that is not this class's Data fails the cast before the assert is
		// reached.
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

	@Override
	public IDataType createDataTypeOfRepositoryData(
			final IRepositoryDataTypeParameters dataTypeParameters,
			final boolean withPortableLoading) {
		return new DataType(dataTypeParameters, withPortableLoading); 
	}
	
	/**
	 * Codec-layer view of this type, bound to one parameter set; as an inner class it calls the
	 * singleton's createData, dataToValue and snapAndCheckData.
	 */
	private class DataType extends DTFloat64BitIEEE745 {
		
		private final IRepositoryDataTypeParameters repositoryDataTypeParameters;
		private final boolean withPortableLoading;

		private DataType(final IRepositoryDataTypeParameters repositoryDataTypeParameters, final boolean withPortableLoading) {
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
			this.withPortableLoading = withPortableLoading;
		}
		
		protected Double convertDataToTypedData(final Object data) {
			final IRepositoryData repositoryData = (IRepositoryData)data;
			return dataToValue(repositoryData);
		}
		
		/**
		 * With portable loading the value is wrapped as given; otherwise it is clamped and
		 * checked, and either repository exception is rethrown as EXDataCreationFailed.
		 */
		protected Object convertTypedDataToData(final Double typedData) throws EXDataCreationFailed {
			try {
				final IRepositoryData repositoryData = createData(typedData);
				if(!this.withPortableLoading){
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

	/*
	 * classes
	 */

	public static final class Parameters extends RepositoryDataTypeParameters{

		public static final boolean IS_SET__POTENTIALLY = false;
		public static final boolean IS_SET__ALWAYS = true;
		
		/**
		 * Preset parameter sets: the full-range sets use the infinities as bounds, so snapping
		 * never changes a finite value, and the NULL_AND_POSITIVE sets clamp negatives up to 0.0.
		 */
		public static final Parameters PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE = new Parameters(
				IS_SET__POTENTIALLY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY
		);
		public static final Parameters PARAMETERS__IS_SET_POTENTIALLY__NULL_AND_POSITIVE = new Parameters(
				IS_SET__POTENTIALLY, 0.0, Double.POSITIVE_INFINITY
		);
		public static final Parameters PARAMETERS__IS_SET_ALWAYS__FULL_RANGE = new Parameters(
				IS_SET__ALWAYS, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY
		);
		public static final Parameters PARAMETERS__IS_SET_ALWAYS__NULL_AND_POSITIVE = new Parameters(
				IS_SET__ALWAYS, 0.0, Double.POSITIVE_INFINITY
		);
		
		
		private final boolean isSetAlways;
		private final Double minValue;
		private final Double maxValue;
		
		
		public Parameters(final boolean isSetAlways, final double minValue, final double maxValue) {
			this.isSetAlways = isSetAlways;
			final double minValueSorted;
			final double maxValueSorted;
			// bounds are swapped only if they differ by no more than MAX_ULPS
			if(maxValue >= minValue || Sgn.sgn(maxValue, minValue, MAX_ULPS) != 0){
				minValueSorted = minValue;
				maxValueSorted = maxValue;
			}else{
				minValueSorted = maxValue;
				maxValueSorted = minValue;
			}
			
			this.minValue = Double.valueOf(minValueSorted);
			// Reversed bounds further apart than the tolerance are kept as given at the previous
			// step and then fail this check; (true, 1.0, 0.0) is one such case.
			Assert.checkArgument(maxValueSorted >= minValueSorted);
			this.maxValue = Double.valueOf(maxValueSorted);
		}

		public boolean isSetAlways() {
			return this.isSetAlways;
		}

		private double getMinValue() {
			return this.minValue.doubleValue();
		}

		private double getMaxValue() {
			return this.maxValue.doubleValue();
		}

		private Double getMinValueAsDoubleObject() {
			return this.minValue;
		}

		private Double getMaxValueAsDoubleObject() {
			return this.maxValue;
		}

		
	}

	
	private class Data implements IRepositoryData {

		/**
		 * Mutable: snapData and checkAndSnapData replace this field in place rather than creating
		 * a new Data.
		 */
		private Double value;

		private Data(final Double value) {
			this.value = value;
		}

		private void snapData(final Parameters parameters) {
			final Double snappedValue = getSnappedValue(parameters);
			this.value = snappedValue;
		}

		private void checkAndSnapData(final Parameters parameters) throws EXValueNotSet, EXNumberValueInvalid {
			final Double snappedValue = getSnappedValue(parameters);
			checkValue(snappedValue, parameters);
			// Stored only after the check passes, so a failing check leaves the unsnapped value in
			// place.
			this.value = snappedValue;
		}

		private void checkData(final Parameters parameters) throws EXValueNotSet, EXNumberValueInvalid {
			checkValue(this.value, parameters);
		}


		/**
		 * Uses plain comparisons without tolerance: with range [0, 10], -2.5 becomes 0.0, 12.0
		 * becomes 10.0 and 3.0 is kept. Null is tested first, before the comparisons unbox
		 * this.value.
		 */
		private Double getSnappedValue(final Parameters parameters) {
			final Double snappedValue; 
			if(this.value == null){
				snappedValue = null;
			} else if (this.value < parameters.getMinValue()){
				snappedValue = parameters.getMinValueAsDoubleObject();
			} else if (this.value > parameters.getMaxValue()){
				snappedValue = parameters.getMaxValueAsDoubleObject();
			} else {
				snappedValue = this.value;
			}
			return snappedValue;
		}


		private void checkValue(final Double valueToCheck, final Parameters parameters) throws EXValueNotSet, EXNumberValueInvalid {
			if(parameters.isSetAlways() && valueToCheck == null){
				throw new EXValueNotSet();
			} else if(valueToCheck == null){
				// null-pointer is OK
			} else {
				
				// diagnostics: 1 = value ok, 2 = too small, 3 = too large
				final int valueDiagnostics;
				// Uses the MAX_ULPS tolerance, so a value a few ulps past a bound still passes,
				// whereas snapping would move it exactly onto the bound.
				if(Sgn.sgn(valueToCheck.doubleValue(), parameters.getMinValue(), MAX_ULPS) < 0){
					valueDiagnostics =  2;
				}else if(Sgn.sgn(parameters.getMaxValue(), valueToCheck.doubleValue(), MAX_ULPS) < 0){
					valueDiagnostics =  3;
				}else{
					valueDiagnostics =  1;
				}
				if(valueDiagnostics != 1){
					throw new EXNumberValueInvalid(valueDiagnostics);
				}
			}
		}

		public Double getValue() {
			return this.value;
		}

		@Override
		public IRepositoryDataType getDataType() {
			return RDTFloat64BitIEEE754.this;
		}

		@Override
		public String toString() {
			return new StringBuilder()
					.append("\"")
					.append(To.makeNotNull(this.value))
					.append("\" (RDTFloat64BitIEEE754)")
					.toString();
		}
	}

	/**
	 * Overrides getHashCode from AbstractHasher. The parameters argument of the public getSgn is
	 * ignored, so ordering depends on neither the range nor the set flag.
	 */
	private class Comparator extends AbstractHasher implements IRepositoryDataOrderComparator {

		private Comparator() {
			super();
		}

		@Override
		public int getSgn(final IRepositoryData minuent, final IRepositoryData subtrahent,
				final IRepositoryDataTypeParameters parameters) {
			return getSgn(minuent, subtrahent);
		}

		private int getSgn(final IRepositoryData minuent, final IRepositoryData subtrahent){
			final Double typedMinuent = dataToValue(minuent);
			final Double typedSubtrahent = dataToValue(subtrahent);
			final int sgn;
			// Nulls order first: comparing null with 1.0 gives -1, comparing 1.0 with null gives
			// +1, and two nulls compare equal.
			if(typedMinuent != null && typedSubtrahent != null){
				final double minuentAsDouble = typedMinuent.doubleValue();
				final double subtrahentAsDouble = typedSubtrahent.doubleValue();
				sgn = Sgn.sgn(minuentAsDouble, subtrahentAsDouble, MAX_ULPS);
			}else{
				if(typedMinuent != null){
					sgn = + 1;
				} else if(typedSubtrahent != null){
					sgn = - 1;
				} else {
					sgn = 0;
				}
			}
			return sgn;
		}

		@Override
		public boolean isEqual(final IRepositoryData data1, final IRepositoryData data2) {
			// Equality means an order sign of 0, so two values within MAX_ULPS of each other count
			// as equal.
			if(getSgn(data1, data2) == 0){
				return true;
			} else {
				return false;
			}
		}

		@Override
		public int getHashCode(final IRepositoryData data) {
			// Null hashes to 0; any other value hashes to 1, because values within MAX_ULPS of
			// each other compare equal and so must share one hash code.
			final Double typedData = dataToValue(data);
			final int hashCode;
			if(typedData != null){
				hashCode = 1;
			} else {
				hashCode = 0;
			}
			return hashCode;
		}
	}

	/**
	 * Registration entry that returns the shared singleton rather than a new type instance.
	 */
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration{

		@Override
		public IRepositoryDataType getRepositoryDataType() {
			return RDTFloat64BitIEEE754.getInstance(); 
		}
	}
}

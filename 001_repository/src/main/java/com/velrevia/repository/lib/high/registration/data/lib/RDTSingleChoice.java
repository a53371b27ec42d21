/*
 * Defines the repository data type that holds one chosen element of an enumeration as a String, or
 * null when unset. Values pass through the codec as a DTFlags flag set. A stored value becomes a
 * one-element set and null becomes a null set, while loading accepts either a null set or a set
 * with exactly one flag. Validation and ordering both ask the EnumerationParameters for the
 * matching Element, and ordering compares those Elements rather than the raw strings. A lazily
 * built singleton owns the single Comparator used for equality, hashing and ordering.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.lib.DTFlags;
import com.velrevia.lib.java.To;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.lib.java.tuples.Tuple;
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
import com.velrevia.repository.interFace.registration.type.data.IRepositoryValueRangeSample;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryDataType;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeID;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.EXValueInvalid;

public class RDTSingleChoice extends AbstractRepositoryDataTypeEnumeration {
	public final static RepositoryDataTypeID DATA_TYPE_ID = new RepositoryDataTypeID(VELREVIA_PLATFORM_NAMESPACE,
			new KeySegment("singlechoice"));

	private static RDTSingleChoice singleton = null;

	public static synchronized RDTSingleChoice getInstance() {
		if (RDTSingleChoice.singleton == null) {
			RDTSingleChoice.singleton = new RDTSingleChoice();
		}

		return RDTSingleChoice.singleton;
	}

	/**
	 * Null stays null rather than becoming an empty set, because convertTypedDataToData_internal
	 * rejects an empty set. A value such as "red" gives a set holding only "red", with members
	 * compared by equals.
	 */
	private static ISetRW_<String> elementAsStringSet(String element) {
		final ISetRW_<String> elements;
		if (element == null) {
			elements = null;
		} else {
			elements = new HashSet_<>(IHasher_.EQUALS_HASHER);
			elements.add(element);
		}
		return elements;
	}

	final private Comparator comparator = new Comparator();

	private RDTSingleChoice() {
		super();
	}

	@Override
	public IRepositoryDataTypeID getRepositoryDataTypeID() {
		return RDTSingleChoice.DATA_TYPE_ID;
	}

	@Override
	public IRepositoryData createDefaultValue(IRepositoryDataTypeParameters parameters) {
		return createData(null);
	}

	public IRepositoryData createData(String value) {
		return new Data(value);
	}

	/**
	 * Nothing needs normalising, so snapAndCheckData runs only the same check as checkData.
	 */
	@Override
	public void snapData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) {
		// nothing to do
	}

	@Override
	public void snapAndCheckData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters)
			throws EXValueNotSet, EXValueInvalid {
		Data typedData = (Data) repositoryData;
		EnumerationParameters typedParameters = (EnumerationParameters) parameters;

		typedData.checkData(typedParameters);
	}

	@Override
	public void checkData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters)
			throws EXValueNotSet, EXValueInvalid {
		Data typedData = (Data) repositoryData;
		EnumerationParameters typedParameters = (EnumerationParameters) parameters;

		typedData.checkData(typedParameters);

	}

	/**
	 * Data of another repository type fails the cast; the assert checks the owning type when
	 * assertions are enabled.
	 */
	public String dataToValue(IRepositoryData data) {
		Data typedData = (Data) data;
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
	public IDataType createDataTypeOfRepositoryData(IRepositoryDataTypeParameters dataTypeParameters,
			boolean withPortableLoading) {
		// Direct loading and saving: accepted flags come from the parameters' full value list, and
		// no source-value mapping is installed.
		EnumerationParameters typedParameters = (EnumerationParameters) dataTypeParameters;

		return new DataType(typedParameters, withPortableLoading);
	}

	@Override
	public IDataType getDataTypeOfRepositoryData(IRepositoryDataTypeParameters dataTypeParameters,
			IRepositoryValueRangeSample sourceValueRangeSample) {
		// Reads data written under a source value range. It accepts the values that may be
		// deserialised, translates each one through the source-to-value map, and always uses
		// portable loading, so the set-always and element checks are skipped.
		return new DataType(getEnumerationDataTypeParameter((EnumerationParameters) dataTypeParameters,
				(ValueRangeSampleEnumeration) sourceValueRangeSample));
	}

	/**
	 * Both factories build EnumerationParameters over the whole given list of value tuples. They
	 * differ only in the boolean first argument: false means potentially set, true means always
	 * set.
	 */
	public final static class SingleChoiceParameters {

		public static final EnumerationParameters PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE(
				IList_<Tuple<String, String>> values) {
			return new EnumerationParameters(false, values);
		}

		public static final EnumerationParameters PARAMETERS__IS_SET_ALWAYS__FULL_RANGE(
				IList_<Tuple<String, String>> values) {
			return new EnumerationParameters(true, values);
		}

	}

	private class DataType extends DTFlags {
		private final EnumerationParameters repositoryDataTypeParameters;
		private final boolean withPortableLoading;
		/**
		 * Null for the direct constructor. When present, each incoming flag is looked up here, and
		 * every flag read must have an entry, as the assert after the lookup checks.
		 */
		private final IMap_<String, String> map_sourceValue_value;

		private DataType(EnumerationParameters repositoryDataTypeParameters, boolean withPortableLoading) {
			super(repositoryDataTypeParameters.getValues(), withPortableLoading);
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
			this.withPortableLoading = withPortableLoading;
			this.map_sourceValue_value = null;
		}

		private DataType(EnumerationDataTypeParameter parameter) {
			super(parameter.getValuesThatMayBeDeserialised(), true);
			this.repositoryDataTypeParameters = parameter.getRepositoryDataTypeParameters();
			this.withPortableLoading = true;
			this.map_sourceValue_value = parameter.getMap_SourceValue_Value();
		}

		protected ISet_<String> convertDataToTypedData(Object data) {
			final IRepositoryData repositoryData = (IRepositoryData) data;
			final String element = RDTSingleChoice.this.dataToValue(repositoryData);
			final ISetRW_<String> elements = elementAsStringSet(element);
			return elements;
		}

		protected Object convertTypedDataToData(ISet_<String> typedData) throws EXDataCreationFailed {
			return convertTypedDataToData_internal(typedData);
		}

		protected Object convertNullToData() throws EXDataCreationFailed {
			return convertTypedDataToData_internal(null);
		}

		/**
		 * Only a null set or a set with exactly one flag passes. Example: {"red"} with no map
		 * stores "red"; with a map from "red" to "r" it stores "r"; {"red","blue"} throws
		 * EXDataCreationFailed, but only after the first flag has already been mapped.
		 */
		private Object convertTypedDataToData_internal(ISet_<String> typedData) throws EXDataCreationFailed {
			String value = null;
			if (typedData != null) {
				final IIterator_<String> i = typedData.iterator();
				if (i.hasNext() == false) {
					throw new EXDataCreationFailed(
							new IllegalArgumentException("No valid flag for single choice property."));
				}

				value = i.next();

				if (this.map_sourceValue_value != null) {
					value = this.map_sourceValue_value.getByKey(value);
					assert value != null;
				}

				if (i.hasNext()) {
					throw new EXDataCreationFailed(
							new IllegalArgumentException("More than one valid flag for single choice property."));
				}
			}

			try {
				IRepositoryData repositoryData = RDTSingleChoice.this.createData(value);

				// Only non-portable loading validates. A null value under set-always parameters,
				// or a value for which the parameters' getElement throws, fails here and is
				// wrapped into EXDataCreationFailed.
				if (this.withPortableLoading == false) {
					RDTSingleChoice.this.snapAndCheckData(repositoryData, this.repositoryDataTypeParameters);
				}

				return repositoryData;
			} catch (EXValueNotSet e) {
				throw new EXDataCreationFailed(e);
			} catch (EXValueInvalid e) {
				throw new EXDataCreationFailed(e);
			}
		}
	}

	private class Data extends AbstractHashableData {
		private final String value;

		private Data(String value) {
			super();
			this.value = value;
		}

		/**
		 * The null test comes first, so unset data under set-always parameters reports
		 * EXValueNotSet.
		 */
		private void checkData(EnumerationParameters parameters) throws EXValueNotSet, EXInvalidElements {
			if (parameters.isSetAlways() && this.value == null) {
				throw new EXValueNotSet();
			}
			// The returned Element is discarded; the call is made only for its exception, so a
			// value the parameters cannot resolve fails the check.
			parameters.getElement(value);
		}

		@Override
		protected String createCanonicalString() {
			return StringUtil.createCanonicalStringConcatenation(this.value);
		}

		public String getValue() {
			return this.value;
		}

		@Override
		public IRepositoryDataType getDataType() {
			return RDTSingleChoice.this;
		}

		@Override
		public String toString() {
			return "\"" + To.makeNotNull(getValue()) + "\" (RDTSingleChoice)";
		}
	}

	/**
	 * The parameters argument must be EnumerationParameters. Values whose getElement call throws
	 * rank below every resolvable value and equal to each other. Example: a listed minuend against
	 * an unlisted subtrahend gives 1, swapped gives -1, and two different unlisted strings give 0.
	 */
	private class Comparator extends AbstractHasher implements IRepositoryDataOrderComparator {
		@Override
		public int getSgn(IRepositoryData minuent, IRepositoryData subtrahent,
				IRepositoryDataTypeParameters parameters) {
			EnumerationParameters enumerationParameters = (EnumerationParameters) parameters;

			String valueMinuent = ((Data) minuent).getValue();
			String valueSubtrahent = ((Data) subtrahent).getValue();

			Element typedMinuent;
			try {
				typedMinuent = enumerationParameters.getElement(valueMinuent);
			} catch (EXInvalidElements e) {
				typedMinuent = null;
			}

			Element typedSubtrahent;
			try {
				typedSubtrahent = enumerationParameters.getElement(valueSubtrahent);
			} catch (EXInvalidElements e) {
				typedSubtrahent = null;
			}

			final int sgn;
			if (typedMinuent != null && typedSubtrahent != null) {
				sgn = AbstractRepositoryDataTypeEnumeration.sgn(typedMinuent, typedSubtrahent);
			} else if (typedMinuent != null && typedSubtrahent == null) {
				sgn = 1;
			} else if (typedMinuent == null && typedSubtrahent != null) {
				sgn = -1;
			} else {
				sgn = 0;
			}

			return sgn;
		}
	}

	/**
	 * Hands out the shared singleton, not a new instance.
	 */
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration {
		@Override
		public IRepositoryDataType getRepositoryDataType() {
			return RDTSingleChoice.getInstance();
		}

	}

}

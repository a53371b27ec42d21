/*
 * Represents a multiple-choice value as a set of selected value keys, checked and ordered against
 * EnumerationParameters that list the allowed keys. A single shared instance creates Data
 * wrappers; checkData requires a set when the parameters demand one and lets
 * EnumerationParameters.getElements validate the keys. The Comparator turns both sets into element
 * lists through the same parameters and compares them pair by pair, placing invalid sets first.
 * DataType bridges to the codec layer through DTFlags, either for the current parameters or, for
 * deserialising older data, with a map from source keys to current keys.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.lib.DTFlags;
import com.velrevia.lib.java.To;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.IList_;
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
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeID;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.EXValueInvalid;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RDTMultipleChoice extends AbstractRepositoryDataTypeEnumeration {

	/**
	 * Identifies this type by the key segment "multiplechoice" within the platform namespace.
	 */
	public static final RepositoryDataTypeID DATA_TYPE_ID = new RepositoryDataTypeID(VELREVIA_PLATFORM_NAMESPACE, new KeySegment("multiplechoice"));

	/**
	 * 
	 * Use {@link #getInstance()} instead
	 * 
	 */
	private static RDTMultipleChoice singleton;

	/**
	 * Synchronized so that concurrent first calls create just one instance; the constructor is
	 * private.
	 */
	public static synchronized RDTMultipleChoice getInstance() { // lazy initialisation
		if (singleton == null) {
			singleton = new RDTMultipleChoice();
		}
		return singleton;
	}

	
	private final Comparator comparator = new Comparator();


	private RDTMultipleChoice() {
	}


	public IRepositoryDataTypeID getRepositoryDataTypeID() {
		return DATA_TYPE_ID;
	}


	/**
	 * When a value is required the default is an empty set (nothing selected), which passes the
	 * not-set check; otherwise it is null, meaning no value.
	 */
	public IRepositoryData createDefaultValue(IRepositoryDataTypeParameters parameters) {
		final EnumerationParameters typedParameters = (EnumerationParameters) parameters;
		
		final Set<String> selectedValues;
		if (typedParameters.isSetAlways()) {
			selectedValues = Collections.emptySet();
		} else {
			selectedValues = null;
		}

		return this.createData(selectedValues);
	}
	

	/**
	 * The set reference is stored as given, so the caller must not change it afterwards.
	 */
	public IRepositoryData createData(Set<String> selectedValues) {
		return new Data(selectedValues);
	}


	public void snapData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) {
		// nothing to snap
	}

	
	/**
	 * snapData does nothing, so this is the same as checkData.
	 */
	public void snapAndCheckData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
		final Data typedData = (Data) repositoryData;
		final EnumerationParameters typedParameters = (EnumerationParameters) parameters;
		typedData.checkData(typedParameters);
	}

	public void checkData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
		final Data typedData = (Data) repositoryData;
		final EnumerationParameters typedParameters = (EnumerationParameters) parameters;
		typedData.checkData(typedParameters);
	}
	

	/**
	 * 
	 * @param data
	 *            (must not be <code>null</code>)
	 * @return (may be <code>null</code>)
	 */
	public Set<String> dataToValue(IRepositoryData data) {
		final Data typedData = (Data) data;
		// Only checked with assertions enabled; it rejects Data from another type instance.
		assert typedData.getDataType() == this;
		
		return typedData.getValues();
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
	

	public static final class MultipleChoiceParameters {
		/**
		 * Builds EnumerationParameters from the given key/label tuples, with true as the first
		 * constructor argument.
		 */
		public static final EnumerationParameters DEFAULTS(IList_<Tuple<String, String>> values) {
			return new EnumerationParameters(true, values);
		}
	}


	private class Data extends AbstractHashableData {
		private final Set<String> values;

		private Data(Set<String> values) {
			super();
			this.values = values;
		}

		/**
		 * Throws EXValueNotSet first if a required set is null; any other problem with the keys
		 * comes from getElements.
		 */
		private void checkData(EnumerationParameters parameters) throws EXValueNotSet, EXInvalidElements {
			if (parameters.isSetAlways() && this.values == null) {
				throw new EXValueNotSet();
			}
			
			// The returned list is discarded; the call is made only for the exception it throws on
			// invalid keys.
			parameters.getElements(this.values); // checks also if elements are valid

		}
		
		@Override
		protected String createCanonicalString() {
			final String compareString;
			if (this.values == null) {
				compareString = null;
			} else {
				compareString = StringUtil.createCanonicalStringConcatenation(this.values);
			}
			return StringUtil.createCanonicalStringConcatenation(compareString);
		}
		
		
		public Set<String> getValues() {
			return this.values;
		}

		public IRepositoryDataType getDataType() {
			return RDTMultipleChoice.this;
		}


		@Override
		public String toString() {
			return "\"" + To.makeNotNull(this.values) + "\" (RDTMultipleChoice)";
		}
	}


	
	private class Comparator extends AbstractHasher implements IRepositoryDataOrderComparator {
		
		/**
		 * Each set is mapped to its element list through the parameters, so the parameters must be
		 * the EnumerationParameters the data was made for.
		 */
		public int getSgn(IRepositoryData minuent, IRepositoryData subtrahend, IRepositoryDataTypeParameters parameters) {
			final EnumerationParameters enumerationParameters = (EnumerationParameters) parameters;
			
			final Set<String> valuesMinuent = ((Data) minuent).getValues();
			final Set<String> valuesSubtrahend = ((Data) subtrahend).getValues();
			
			List<Element> typedMinuent;
			try {
				// An invalid or unmappable set is treated as null here rather than propagating the
				// exception.
				typedMinuent = enumerationParameters.getElements(valuesMinuent);
			} catch (EXInvalidElements e) {
				typedMinuent = null;
			}
			
			List<Element> typedSubtrahend;
			try {
				typedSubtrahend = enumerationParameters.getElements(valuesSubtrahend);
			} catch (EXInvalidElements e) {
				typedSubtrahend = null;
			}
			
			final int sgn;
			if (typedMinuent != null && typedSubtrahend != null) {
				final Iterator<Element> elements1Iterator = typedMinuent.iterator();
				final Iterator<Element> elements2Iterator = typedSubtrahend.iterator();
				
				// -2 marks "not yet decided" and keeps the loop running; every other branch sets a
				// final -1, 0 or 1.
				int currentSgn = -2;
				
				while (currentSgn == -2) {
					final boolean hasNext1 = elements1Iterator.hasNext();
					final boolean hasNext2 = elements2Iterator.hasNext();
					
					if (hasNext1 && hasNext2) {
						final Element element1 = elements1Iterator.next();
						final Element element2 = elements2Iterator.next();
						
						final int currentSgnBefore = currentSgn;
						currentSgn = sgn(element1, element2);
						// Equal elements restore the -2 marker so the next pair decides. Example:
						// [a, b] against [a]: a equals a and resets to -2, then only the first
						// list has more, giving 1.
						if (currentSgn == 0) {
							currentSgn = currentSgnBefore;
						}
					} else if (hasNext1) {
						currentSgn = 1;
					} else if (hasNext2) {
						currentSgn = -1;
					} else {
						currentSgn = 0;
					}
				}
				
				sgn = currentSgn;
				
			} else if (typedMinuent != null && typedSubtrahend == null) {
				sgn = 1;
			} else if (typedMinuent == null && typedSubtrahend != null) {
				sgn = -1;
			} else {
				sgn = 0;
			}
			
			return sgn;
		}
	}

	
	@Override
	public IDataType createDataTypeOfRepositoryData(IRepositoryDataTypeParameters dataTypeParameters, boolean withPortableLoading) {
		final EnumerationParameters typedParameters = (EnumerationParameters) dataTypeParameters;
		return new DataType(typedParameters, withPortableLoading);
	}

	@Override
	public IDataType getDataTypeOfRepositoryData(IRepositoryDataTypeParameters dataTypeParameters, IRepositoryValueRangeSample sourceValueRangeSample) {
		return new DataType(getEnumerationDataTypeParameter((EnumerationParameters) dataTypeParameters, (ValueRangeSampleEnumeration) sourceValueRangeSample));
	}
	
	
	/**
	 * Its typed form is an ISet_ of keys, in both directions.
	 */
	private class DataType extends DTFlags {

		private final IRepositoryDataTypeParameters repositoryDataTypeParameters;
		private final boolean withPortableLoading;
		private final IMap_<String, String> map_sourceValue_value;


		private DataType(EnumerationParameters repositoryDataTypeParameters, boolean withPortableLoading) {
			// The allowed flags are the parameters' own values, and a null map leaves incoming
			// keys unchanged.
			super(repositoryDataTypeParameters.getValues(), withPortableLoading);
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
			this.withPortableLoading = withPortableLoading;
			this.map_sourceValue_value = null;
		}
		
		private DataType(EnumerationDataTypeParameter parameter) {
			// Portable loading is fixed to true here, so values read this way are never checked
			// against the parameters.
			super(parameter.getValuesThatMayBeDeserialised(), true);
			this.repositoryDataTypeParameters = parameter.getRepositoryDataTypeParameters();
			this.withPortableLoading = true;
			this.map_sourceValue_value = parameter.getMap_SourceValue_Value();
		}
		
		
		@Override
		protected ISet_<String> convertDataToTypedData(Object data) {
			final IRepositoryData repositoryData = (IRepositoryData) data;
			final Set<String> elements = RDTMultipleChoice.this.dataToValue(repositoryData);
			if (elements == null) {
				return null;
			}
			return new HashSet_<String>(elements, IHasher_.EQUALS_HASHER);
		}


		@Override
		protected Object convertTypedDataToData(ISet_<String> typedData) throws EXDataCreationFailed {
			try {
				// Duplicates collapse here, so two source keys mapped to the same current key
				// yield a single entry.
				final Set<String> data = new HashSet<String>();
				for (String value : typedData) {
					if (this.map_sourceValue_value != null) {
						// Each incoming source key is replaced with its current key; a missing
						// mapping is caught only when assertions are enabled.
						value = this.map_sourceValue_value.getByKey(value); // converts source value to value (only for deserialisation)
						assert value != null;
					}
					data.add(value);
				}

				final IRepositoryData repositoryData = RDTMultipleChoice.this.createData(data);
				
				// Values from the current-parameters constructor are checked unless portable
				// loading was requested.
				if (!this.withPortableLoading) {
					RDTMultipleChoice.this.snapAndCheckData(repositoryData, this.repositoryDataTypeParameters);
				}

				return repositoryData;
			} catch (EXValueNotSet e) {
				throw new EXDataCreationFailed(e);
			} catch (EXValueInvalid e) {
				throw new EXDataCreationFailed(e);
			}
		}

		@Override
		protected Object convertNullToData() throws EXDataCreationFailed {
			throw new UnsupportedOperationException();
		}
	}


	/**
	 * Every registration object yields the same shared instance from getInstance.
	 */
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration {
		public RepositoryDataTypeRegistration() {
		}
		
		
		public IRepositoryDataType getRepositoryDataType() {
			return RDTMultipleChoice.getInstance();
		}
	}

}

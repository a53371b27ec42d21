/*
 * Enumeration repository data types are built here from an ordered list of (value, user ID) pairs.
 * The parameters index those pairs by value and by user ID, and sort the values by their position
 * in the list. A value range sample wraps the same pairs, and two structured data types serialise
 * it as "element" children, each with a value and a nullable user ID. From target parameters and a
 * source sample, getEnumerationDataTypeParameter works out which source values may be deserialised
 * and which target value each one becomes, matching them by user ID.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataAssemblingFailed;
import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.DTString;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.IComparator_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.collections.ISortedSetRW_;
import com.velrevia.lib.java.collections.ISortedSet_;
import com.velrevia.lib.java.collections.SortedSet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.lib.java.math.Sgn;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryValueRangeSample;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryDataType;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeParameters;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.EXValueInvalid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractRepositoryDataTypeEnumeration extends AbstractRepositoryDataType implements IARCWAYPlatformNameSpace {

	
	public static final class EnumerationParameters extends RepositoryDataTypeParameters {
		
		public static final boolean IS_SET__POTENTIALLY = false;
		public static final boolean IS_SET__ALWAYS = true;
		
		private final boolean isSetAlways;

		/**
		 * Each value in the list has an entry keyed by that value, and only pairs with a non-null
		 * user ID get an entry in userIDToElement.
		 */
		private final Map<String, Element> valueToElement;
		private final Map<String, Element> userIDToElement;
		/**
		 * The values are ordered by comparator, so they iterate in list position order rather than
		 * alphabetically.
		 */
		private final ISortedSet_<String> values;
		
		private final IList_<Tuple<String,String>> valueUserIDPairs;


		/**
		 * Orders value strings by the index of their Element, found in valueToElement, so a value
		 * can only be compared after it has been put into that map.
		 */
		private class Comparator implements IComparator_<String>{
		
			@Override
			public int getHashCode(String string) {
				return string.hashCode();
			}

			@Override
			public int sgn(String string1, String string2) {
				try{
					final Element data1 = getElement(string1);
					final Element data2 = getElement(string2);
				
					final int sgn = AbstractRepositoryDataTypeEnumeration.sgn(data1, data2);
					return sgn;
				}catch(EXInvalidElements e){
					// Reached only if a value being compared has no element in valueToElement; the
					// checked exception is wrapped because the comparator interface cannot throw
					// it.
					throw new RuntimeException(e);	// this should never happen
				}
			}
		
		}
		
		/**
		 * Instance initialisers run after super() and before the constructor body, so the
		 * comparator already exists when the sorted set is created below.
		 */
		private final Comparator comparator = new Comparator();

		protected EnumerationParameters(boolean isSetAlways, IList_<Tuple<String, String>> valueUserIDPairs) {
			super();

			this.isSetAlways = isSetAlways;
		
			this.valueToElement = new HashMap<String, Element>(valueUserIDPairs.size());
			this.userIDToElement = new HashMap<String, Element>(valueUserIDPairs.size());
			ISortedSetRW_<String> valuesRW = new SortedSet_<String>(comparator);
			
			// The index is the pair's position in the input list, and comparisons use it. If a
			// value or user ID appears twice, the later pair replaces the earlier map entry and so
			// also its index.
			int index = 0;
			for (Tuple<String, String> valueAndUserID : valueUserIDPairs){
				// Every value must pass the key-string check before any element is built from it.
				Key.checkKeyStringToBeValid(valueAndUserID.getT1());

				final Element element = new Element(valueAndUserID.getT1(), valueAndUserID.getT2(), index); 
				// The put must come before valuesRW.add, because adding to the sorted set calls
				// the comparator, which looks the value up in this map.
				this.valueToElement.put(valueAndUserID.getT1(), element);
				if(valueAndUserID.getT2() != null){
					// valueAndUserID.getT2() == null ==> Element has no userID
					this.userIDToElement.put(valueAndUserID.getT2(), element);
				}
				valuesRW.add(valueAndUserID.getT1());
				index++;
			}
			this.values = valuesRW;
			
			// The list is stored as given; ValueRangeSampleEnumeration(EnumerationParameters)
			// reads it directly.
			this.valueUserIDPairs = valueUserIDPairs;
		}

		public boolean isSetAlways() {
			return isSetAlways;
		}
		

		public ISortedSet_<String> getValues(){
			return this.values;
		}
		
		/**
		 * A null ID is a programming error and raises IllegalArgumentException, while an ID that
		 * is not known raises EXInvalidElements carrying that ID.
		 */
		public final String getValueForUserID(String userID) throws EXInvalidElements{
			if(userID == null){
				throw new IllegalArgumentException("user id is null");
			}
			final Element element = userIDToElement.get(userID);
			
			if(element == null){
				String[] invalidValues = {userID};
				throw new EXInvalidElements(invalidValues);
			}else{
				return element.getValue();
			}
		}
		
		
		/**
		 * A null value gives a null element, which sgn places before every real element, while an
		 * unknown non-null value throws.
		 */
		protected final Element getElement(String value) throws EXInvalidElements{
			final Element element;
			
			if(value == null){
				element = null;
			}else{
				element = this.valueToElement.get(value);
				if(element == null){
					String[] invalidValues = {value};
					throw new EXInvalidElements(invalidValues);
				}
			}
			return element;
		}

		/**
		 * Collects every unknown value before failing, so a single exception reports them all. For
		 * example, {"a","x","y"} with only "a" known throws with x and y listed. A null set
		 * returns null.
		 */
		protected final List<Element> getElements(Set<String> selectedValues) throws EXInvalidElements{
			final List<Element> elementsRW;
			
			
			if(selectedValues != null){
				elementsRW = new ArrayList<Element>(selectedValues.size());
				
				Collection<String> invalidValues = new ArrayList<String>(selectedValues.size());
				
				for(String value : selectedValues){
					try{
						final Element element = getElement(value);
						elementsRW.add(element);
					}catch(EXInvalidElements e){
						invalidValues.addAll(Arrays.asList(e.getInvalidValues()));
					}
				}
				
				if(!invalidValues.isEmpty()){
					throw new EXInvalidElements(invalidValues.toArray(new String[0]));
				}else{
					return elementsRW;
				}
			}else{
				
				elementsRW = null;
			}
			return elementsRW;
		}

		@Override
		public IRepositoryValueRangeSample getValueRangeSample() {
			return new ValueRangeSampleEnumeration(this);
		}
	}
	
	/**
	 * Identical references, including two nulls, give 0, and null sorts first. Otherwise the
	 * result is the sign of the index difference: indices 2 and 5 give -1. Indices start at 0, so
	 * the subtraction cannot overflow.
	 */
	protected static int sgn(Element data1, Element data2){
		if(data1 == data2){ return 0;}
		if(data1 == null){ return -1; }
		if(data2 == null){ return 1; }
		
		return Sgn.sgn(data1.getIndex() - data2.getIndex());
	}
	
	/**
	 * Holds the target parameters and source sample together with the values derived from them by
	 * getValuesThatMayBeDeserialised.
	 */
	static final class EnumerationDataTypeParameter {
		
		private final EnumerationParameters repositoryDataTypeParameters;
		private final ValueRangeSampleEnumeration sourceValueRangeSample;
		private final IList_<String> valuesThatMayBeDeserialised;
		private final IMap_<String,String> map_sourceValue_value;
		
		public EnumerationDataTypeParameter(EnumerationParameters repositoryDataTypeParameters, ValueRangeSampleEnumeration sourceValueRangeSample, IList_<String> valuesThatMayBeDeserialised, IMap_<String, String> map_sourceValue_value) {
			super();
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
			this.sourceValueRangeSample = sourceValueRangeSample;
			this.valuesThatMayBeDeserialised = valuesThatMayBeDeserialised;
			this.map_sourceValue_value = map_sourceValue_value;
		}
		
		protected EnumerationParameters getRepositoryDataTypeParameters() {
			return repositoryDataTypeParameters;
		}
		
		protected ValueRangeSampleEnumeration getSourceValueRangeSample() {
			return sourceValueRangeSample;
		}
		
		protected IList_<String> getValuesThatMayBeDeserialised() {
			return valuesThatMayBeDeserialised;
		}
		
		protected IMap_<String, String> getMap_SourceValue_Value() {
			return map_sourceValue_value;
		}
	}
	
	
	
	/**
	 * Builds a fresh list and map, fills them from the two inputs, and bundles everything
	 * together.
	 */
	static EnumerationDataTypeParameter getEnumerationDataTypeParameter(EnumerationParameters repositoryDataTypeParameters, ValueRangeSampleEnumeration sourceValueRangeSample){
	
		IListRW_<String> valuesThatMayBeDeserialised = new ArrayList_();
		IMapRW_<String, String> map_sourceValue_value = new HashMap_(IHasher_.EQUALS_HASHER);
		getValuesThatMayBeDeserialised(repositoryDataTypeParameters, sourceValueRangeSample,valuesThatMayBeDeserialised, map_sourceValue_value);

		return new EnumerationDataTypeParameter(repositoryDataTypeParameters, sourceValueRangeSample, valuesThatMayBeDeserialised, map_sourceValue_value);
	}
	
	// Values with a user ID are mapped via the source sample's value for that user ID; values without one map to themselves.
	private static void getValuesThatMayBeDeserialised(EnumerationParameters repositoryDataTypeParameters, ValueRangeSampleEnumeration sourceValueRangeSample, IListRW_<String> valuesThatMayBeDeserialised, IMapRW_<String, String> map_sourceValue_value){
	
		try{
			// Iteration follows the sorted order, so the resulting list is in target declaration
			// order.
			for (String value : repositoryDataTypeParameters.getValues()){
				
				Element element = repositoryDataTypeParameters.getElement(value);
				
				String userID = element.getUserID();
				if(userID != null){
					String sourceValue = sourceValueRangeSample.getValueForUserID(userID);
					
					// If the source sample has no value for this user ID, the target value is
					// skipped and nothing in the source maps onto it.
					if(sourceValue != null){
						valuesThatMayBeDeserialised.add(sourceValue);
						// If two target values resolve to the same source value, the later one in
						// iteration order replaces the earlier one in the map, while the list
						// holds the source value twice.
						map_sourceValue_value.put(sourceValue,value);
					}
				}else{
					valuesThatMayBeDeserialised.add(value);
					map_sourceValue_value.put(value, value);
				}
			}
		}catch(EXInvalidElements eIE){
			// getValues only holds keys of valueToElement, so this is not expected. With
			// assertions disabled, both outputs are emptied so that nothing partial is used.
			assert false : "enumeration parameters return values for which no element may be retrieved";
			
			valuesThatMayBeDeserialised.clear();
			map_sourceValue_value.clear();
		}
	}
	
	@Override
	public Class<? extends IRepositoryDataTypeParameters> getRepositoryDataTypeParemtersType() {
		return EnumerationParameters.class;
	}
	
	
	
	@Override
	public IDataType getDataTypeOfValueRangeSample() {
		return DTValueRangeSampleEnumeration.getInstance();
	}
	
	/**
	 * parameters must be an EnumerationParameters; any other type fails the cast with
	 * ClassCastException.
	 */
	public boolean isSetAlways(IRepositoryDataTypeParameters parameters) {
		final EnumerationParameters typedParmeters = (EnumerationParameters)parameters;
		return typedParmeters.isSetAlways();
	}
	
	/**
	 * One enumeration entry, holding its value, an optional user ID and its position in the
	 * declaring list, which decides its order.
	 */
	protected static class Element {
		
		private final String value;
		private final String userID;
		private final int idx;

		private Element(String value, String userID, int idx){
			this.value = value;
			this.userID = userID;
			this.idx = idx;
		}
		
		
		public String getValue() {
			return this.value;
		}
		
		public String getUserID() {
			return this.userID;
		}
		
		public int getIndex() {
			return this.idx;
		}
		
		@Override
		public String toString() {
			return new StringBuilder().append("\"").append(this.value).append("\" (RDTEnumeration)").toString();
		}
		
	}

	/**
	 * The array holds the strings that could not be resolved, which are values or user IDs
	 * depending on the lookup that failed.
	 */
	public static class EXInvalidElements extends EXValueInvalid {
		private final String[] invalidValues;
		
		public EXInvalidElements(String[] invalidValues) {
			this.invalidValues = invalidValues;
		}
		
		public String[] getInvalidValues() {
			return this.invalidValues;
		}
		
		@Override
		public String getMessage() {
			return new StringBuffer().append("Invalid Values: ").append(Arrays.toString(this.invalidValues)).toString();
		}
	}
	
	/**
	 * Keeps the raw pairs for serialisation, plus a map from user ID to value that
	 * source-to-target matching uses.
	 */
	public static class ValueRangeSampleEnumeration implements IRepositoryValueRangeSample {
		
		private final IList_<Tuple<String, String>> elements;
		private final IMap_<String, String> map_userID_value;

		public ValueRangeSampleEnumeration(EnumerationParameters enumerationParameters) {
			// Shares the parameters' list object rather than building a new one.
			this.elements = enumerationParameters.valueUserIDPairs;
			this.map_userID_value = ValueRangeSampleEnumeration.getUserIDToValueMapping(this.elements);
		}
		
		public ValueRangeSampleEnumeration(IList_<Tuple<String, String>> elements) {
			this.elements = elements;

			this.map_userID_value = ValueRangeSampleEnumeration.getUserIDToValueMapping(this.elements);
		}



		/**
		 * Pairs with a null user ID are left out. If a user ID appears twice, the later pair's
		 * value wins.
		 */
		private final static IMap_<String, String> getUserIDToValueMapping(IList_<Tuple<String, String>> elements) {
			IMapRW_<String, String> map_userID_value_RW = new HashMap_(IHasher_.EQUALS_HASHER);
			for (Tuple<String, String> element : elements) {
				if (element.getT2() != null)
					map_userID_value_RW.put(element.getT2(), element.getT1());
			}
			return map_userID_value_RW;
		}

		
		public IList_<Tuple<String, String>> getElements() {
			return this.elements;
		}
		
		public String getValueForUserID(String userID) {
			return map_userID_value.getByKey(userID);
		}

		
	}
	
	/**
	 * Serialises a sample as an optional list of "element" children, each typed by DTElement.
	 * Reading returns the sample's pair list, and assembling collects the pairs and then builds
	 * the sample.
	 */
	public static class DTValueRangeSampleEnumeration extends AbstractStructuredDataType {

		private final static IKey ROLE_ELEMENT = Key.getCanonicalKeyInstance("element");
		
		private static DTValueRangeSampleEnumeration singleton = null;

		/**
		 * Created lazily, and the synchronized method keeps concurrent first calls from building
		 * two instances.
		 */
		public static synchronized DTValueRangeSampleEnumeration getInstance() {
			if (singleton == null) {
				singleton = new DTValueRangeSampleEnumeration();
			}
			return singleton;
		}

		private DTValueRangeSampleEnumeration() {
			this.addChildType(DTValueRangeSampleEnumeration.ROLE_ELEMENT, DTElement.getInstance(), PropertyOrChildrenConstraint.OPTIONAL_NOT_NULL);
		}

		/**
		 * This type declares only the child role, so flags and properties are never expected to be
		 * read.
		 */
		@Override
		public boolean isSet(Object data, IKey role) {
			assert false;
			return false;
		}

		@Override
		public Object getProperty(Object data, IKey role) {
			assert false;
			return null;
		}

		@Override
		public IList_<? extends Object> getChildren(Object data, IKey role) {
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTValueRangeSampleEnumeration.ROLE_ELEMENT)) {
				final ValueRangeSampleEnumeration sample = (ValueRangeSampleEnumeration) data;
				return sample.getElements();
			} else {
				assert false;
				return null;
			}
		}

		@Override
		protected AbstractStructuredDataFactory createStructuredDataFactory() {
			return new DataFactory();
		}

		private class DataFactory extends AbstractStructuredDataFactory {

			/**
			 * Pairs are collected in the order the loader adds them, and that order becomes the
			 * sample's element order.
			 */
			private final IListRW_<Tuple<String, String>> elements = new ArrayList_();

			@Override
			public boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey role, EXDataLoadingException exception) {
				return false;
			}

			@Override
			public void setFlag(IKey role) {
			}

			@Override
			public void addPropertyOrChild(IKey role, Object propertyOrChild) throws EXDataAssemblingFailed {
				if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTValueRangeSampleEnumeration.ROLE_ELEMENT)) {
					this.elements.add((Tuple<String, String>) propertyOrChild);
				} else {
					assert false;
				}
			}

			@Override
			public Object createDataElement() throws EXDataCreationFailed {
				// The collected list is passed directly to the sample, so later additions to this
				// factory would show in it.
				return new ValueRangeSampleEnumeration(elements);
			}

		}

	}
	
	/**
	 * Maps a (value, user ID) tuple to two string properties: "value", which must be present and
	 * not null, and "user-id", which must be present but may be null.
	 */
	public static class DTElement extends AbstractStructuredDataType {

		private final static IKey ROLE_VALUE = Key.getCanonicalKeyInstance("value");
		private final static IKey ROLE_USERID = Key.getCanonicalKeyInstance("user-id");
		
		private static DTElement singleton = null;

		public static synchronized DTElement getInstance() {
			if (singleton == null) {
				singleton = new DTElement();
			}
			return singleton;
		}

		private DTElement() {
			this.addPropertyType(ROLE_VALUE, DTString.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
			this.addPropertyType(ROLE_USERID, DTString.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NULLABLE);
		}

		@Override
		public boolean isSet(Object data, IKey role) {
			assert false;
			return false;
		}

		/**
		 * T1 holds the value and T2 holds the user ID, the same layout that
		 * DataFactory.createDataElement produces.
		 */
		@Override
		public Object getProperty(Object data, IKey role) {
			final Tuple<String, String> element = (Tuple<String, String>) data;
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTElement.ROLE_VALUE)) {
				return element.getT1();
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTElement.ROLE_USERID)) {
				return element.getT2();
			} else {
				assert false;
				return null;
			}
		}

		@Override
		public IList_<? extends Object> getChildren(Object data, IKey role) {
			assert false;
			return null;
		}

		@Override
		protected AbstractStructuredDataFactory createStructuredDataFactory() {
			return new DataFactory();
		}

		private class DataFactory extends AbstractStructuredDataFactory {

			/**
			 * Both fields start as null, so a user-id loaded as null leaves the tuple's T2 null,
			 * and that element is treated as having no user ID.
			 */
			private String value = null;
			private String userID = null;

			@Override
			public boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey role, EXDataLoadingException exception) {
				return false;
			}

			@Override
			public void setFlag(IKey role) {
			}

			@Override
			public void addPropertyOrChild(IKey role, Object propertyOrChild) throws EXDataAssemblingFailed {
				if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTElement.ROLE_VALUE)) {
					this.value = (String) propertyOrChild;
				} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTElement.ROLE_USERID)) {
					this.userID = (String) propertyOrChild;
				} else {
					assert false;
				}
			}

			@Override
			public Object createDataElement() throws EXDataCreationFailed {
				return new Tuple<String, String>(this.value, this.userID);
			}

		}

	}

}

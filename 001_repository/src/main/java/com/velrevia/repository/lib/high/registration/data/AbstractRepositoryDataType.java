/*
 * Base for repository data types. The data type ID serves as both the item UID and the declaration
 * item ID. For each parameters object, the matching codec IDataType is built lazily through
 * createDataTypeOfRepositoryData and cached in one of two weak maps, chosen by the
 * portable-loading flag. Nested helpers give data values a lazily computed canonical string, and a
 * hasher compares and hashes values only by that string.
 */
package com.velrevia.repository.lib.high.registration.data;

import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.data.item.IItemUID;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.registration.type.data.DTEmptyValueRangeSample;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataHasher;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryValueRangeSample;
import com.velrevia.repository.lib.high.declaration.data.item.ItemTypeID;
import com.velrevia.repository.lib.high.declaration.type.RepositoryDeclarationItemTypeID;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.DataValidationException;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class AbstractRepositoryDataType implements IRepositoryDataType {

	public static final ItemTypeID ITEM_TYPE_ID = new RepositoryDeclarationItemTypeID(new KeySegment("datatype"));

	
	
	/**
	 * Weak keys let a cached data type disappear once its parameters object is no longer
	 * referenced elsewhere. Lookups use the parameters' equals and hashCode.
	 */
	private final WeakHashMap<IRepositoryDataTypeParameters, IDataType> parameters2dataTypesWithoutPortableLoading = new WeakHashMap<IRepositoryDataTypeParameters, IDataType>();

	/**
	 * A separate map is kept because the same parameters produce a different data type when
	 * portable loading is requested.
	 */
	private final WeakHashMap<IRepositoryDataTypeParameters, IDataType> parameters2dataTypesWithPortableLoading = new WeakHashMap<IRepositoryDataTypeParameters, IDataType>();

	

	public AbstractRepositoryDataType() {
	}

	

	@Override
	public final IItemUID getItemUID() {
		return getRepositoryDataTypeID();
	}
	
	@Override
	public IRepositoryDeclarationItemID getRepositoryDeclarationItemID() {
		return getRepositoryDataTypeID();
	}

	@Override
	public IItemTypeID getItemTypeID() {
		return ITEM_TYPE_ID;
	}

	@Override
	public abstract IRepositoryDataTypeID getRepositoryDataTypeID();

	@Override
	public IDataType getDataTypeOfValueRangeSample() {
		return DTEmptyValueRangeSample.getInstance();
	}

	/**
	 * Synchronized so that the check, create and put steps happen as one unit, which prevents two
	 * threads from building competing instances. If creation returns null, nothing usable is
	 * cached, and the next call creates the type again.
	 */
	@Override
	public synchronized IDataType getDataTypeOfRepositoryData(IRepositoryDataTypeParameters dataTypeParameters, boolean withPortableLoading) {
		Map<IRepositoryDataTypeParameters, IDataType> parameters2dataTypes;
		if (withPortableLoading) {
			parameters2dataTypes = parameters2dataTypesWithPortableLoading;
		} else {
			parameters2dataTypes = parameters2dataTypesWithoutPortableLoading;
		}
		
		IDataType dataType = parameters2dataTypes.get(dataTypeParameters);
		if (dataType == null) {
			dataType = createDataTypeOfRepositoryData(dataTypeParameters, withPortableLoading);
			parameters2dataTypes.put(dataTypeParameters, dataType);
		}
		return dataType;
	}
	
	/**
	 * The source value range sample is ignored. This overload always asks for the portable-loading
	 * variant.
	 */
	@Override
	public IDataType getDataTypeOfRepositoryData(IRepositoryDataTypeParameters dataTypeParameters, IRepositoryValueRangeSample sourceValueRangeSample) {
		return getDataTypeOfRepositoryData(dataTypeParameters, true);
	}

	protected abstract IDataType createDataTypeOfRepositoryData(IRepositoryDataTypeParameters dataTypeParameters, boolean withPortableLoading);

	
	
	/**
	 * By default there is no occurrence-ID hasher. Subclasses override this method to provide one.
	 */
	@Override
	public IRepositoryDataHasher getOccurrenceIDHasher() {
		return null;
	}

	

	/**
	 * Data value whose canonical string is computed once, on first request, and then reused
	 * together with its hash code.
	 */
	protected abstract class AbstractHashableData implements IRepositoryData {
	
		private String canonicalString;
	
		private int hashCodeOfCanonicalString;
	
		public AbstractHashableData() {
			// no pre-conditions
		}
	
		protected abstract String createCanonicalString();
	
		/**
		 * Synchronized so that the string and its hash are always set together.
		 * createCanonicalString must not return null, or the hashCode call throws.
		 */
		private synchronized void ensureCanonicalStringIsSet() {
			if (canonicalString == null) {
				canonicalString = createCanonicalString();
				hashCodeOfCanonicalString = canonicalString.hashCode();
			}
		}
	
		public String getCanonicalString() {
			ensureCanonicalStringIsSet();
			return canonicalString;
		}
	
		public int getHashCodeOfCanonicalString() {
			ensureCanonicalStringIsSet();
			return hashCodeOfCanonicalString;
		}
	}

	/**
	 * The hasher casts its arguments, so passing data that is not an AbstractHashableData throws
	 * ClassCastException.
	 */
	protected abstract class AbstractHasher implements IRepositoryDataHasher {
	
		@Override
		public String getCanonicalStringRepresentation(IRepositoryData data) {
			AbstractHashableData typedData = (AbstractHashableData) data;
			String canonicalString = typedData.getCanonicalString();
			return canonicalString;
		}
	
		@Override
		public int getHashCode(IRepositoryData data) {
			AbstractHashableData typedData = (AbstractHashableData) data;
			int hashCode = typedData.getHashCodeOfCanonicalString();
			return hashCode;
		}
	
		@Override
		public boolean isEqual(IRepositoryData data1, IRepositoryData data2) {
			AbstractHashableData typedData1 = (AbstractHashableData) data1;
			AbstractHashableData typedData2 = (AbstractHashableData) data2;
			String canonicalString1 = typedData1.getCanonicalString();
			String canonicalString2 = typedData2.getCanonicalString();
			// Two distinct instances count as equal whenever their canonical strings match.
			return canonicalString1.equals(canonicalString2);
		}
	}

	/**
	 * Declared as an inner, non-static class, so it can only be created with an enclosing data
	 * type instance.
	 */
	public class EXValueNotSet extends DataValidationException {
	}
}

/*
 * Defines the repository data type whose values are PrefixIDFormat objects, which may be null. A
 * lazily created singleton owns one Comparator that acts as equality comparator, hasher and order
 * comparator. Data wraps a value and builds its canonical string from the value's compare string;
 * the ordering compares these strings. DataType converts between the codec's PrefixIDFormat and
 * repository data, and runs the set-always check on input unless portable loading is requested.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.java.To;
import com.velrevia.lib.stringtools.StringUtil;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.prefixidformat.DTPrefixIDFormat;
import com.velrevia.repository.interFace.prefixidformat.PrefixIDFormat;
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

public class RDTPrefixIDFormat extends AbstractRepositoryDataType implements IARCWAYPlatformNameSpace {
	public final static RepositoryDataTypeID DATA_TYPE_ID = new RepositoryDataTypeID(
			VELREVIA_PLATFORM_NAMESPACE, new KeySegment("idprefix"));

	/**
	 * The same object is returned by getEqualComparator, getHasher and getOrderComparator, so
	 * equality, hashing and ordering for this type all come from one instance.
	 */
	final private Comparator comparator = new Comparator();

	private static RDTPrefixIDFormat singleton = null;

	/**
	 * Synchronized so that concurrent first calls cannot create two instances. With the
	 * constructor private, every Data belongs to this one instance, which the identity assert in
	 * dataToValue relies on.
	 */
	public static synchronized RDTPrefixIDFormat getInstance() {
		if (RDTPrefixIDFormat.singleton == null) {
			RDTPrefixIDFormat.singleton = new RDTPrefixIDFormat();
		}

		return RDTPrefixIDFormat.singleton;
	}

	private RDTPrefixIDFormat() {
		super();
	}

	@Override
	public IRepositoryDataTypeID getRepositoryDataTypeID() {
		return RDTPrefixIDFormat.DATA_TYPE_ID;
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
	public Class<? extends IRepositoryDataTypeParameters> getRepositoryDataTypeParemtersType() {
		return PrefixIDFormatParameters.class;
	}

	/**
	 * Data of another repository type fails the cast with ClassCastException. The assert also
	 * checks the owning type when assertions are enabled.
	 */
	public PrefixIDFormat dataToValue(IRepositoryData repositoryData) {
		Data typedData = (Data) repositoryData;

		assert typedData.getDataType() == this;

		return typedData.getValue();
	}

	@Override
	public IRepositoryData createDefaultValue(IRepositoryDataTypeParameters parameters) {
		// The parameters are ignored and the default is always unset data. Under IS_SET__ALWAYS
		// parameters, such a default fails any later check with EXValueNotSet.
		return createData(null);
	}

	public IRepositoryData createData(PrefixIDFormat value) {
		return new Data(value);
	}

	/**
	 * This type has nothing to normalise, so snapAndCheckData amounts to the same check as
	 * checkData.
	 */
	@Override
	public void snapData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) {
		// nothing to do
	}

	/**
	 * The parameters must be PrefixIDFormatParameters or the cast fails; only their set-always
	 * flag is consulted.
	 */
	@Override
	public void snapAndCheckData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters)
			throws EXValueNotSet, EXValueInvalid {
		Data typedData = (Data) repositoryData;
		PrefixIDFormatParameters typedParameters = (PrefixIDFormatParameters) parameters;

		typedData.checkData(typedParameters);
	}

	@Override
	public void checkData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters)
			throws EXValueNotSet, EXValueInvalid {
		Data typedData = (Data) repositoryData;
		PrefixIDFormatParameters typedParameters = (PrefixIDFormatParameters) parameters;

		typedData.checkData(typedParameters);
	}

	@Override
	public IDataType createDataTypeOfRepositoryData(IRepositoryDataTypeParameters dataTypeParameters,
			boolean withPortableLoading) {
		return new DataType(dataTypeParameters, withPortableLoading);
	}

	/**
	 * Codec-side view of this type: reading unwraps repository data to its PrefixIDFormat, and
	 * writing wraps a PrefixIDFormat into new Data.
	 */
	private class DataType extends DTPrefixIDFormat {
		private final IRepositoryDataTypeParameters repositoryDataTypeParameters;
		private final boolean withPortableLoading;

		private DataType(IRepositoryDataTypeParameters repositoryDataTypeParameters, boolean withPortableLoading) {
			super();
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
			this.withPortableLoading = withPortableLoading;
		}

		@Override
		protected PrefixIDFormat convertDataToTypedData(Object data) {
			IRepositoryData repositoryData = (IRepositoryData) data;
			return RDTPrefixIDFormat.this.dataToValue(repositoryData);
		}

		@Override
		protected Object convertTypedDataToData(PrefixIDFormat typedData) throws EXDataCreationFailed {
			try {
				IRepositoryData repositoryData = RDTPrefixIDFormat.this.createData(typedData);

				// With portable loading the value is accepted unchecked. Otherwise a null value
				// under set-always parameters is rejected here and reaches the caller wrapped in
				// EXDataCreationFailed.
				if (!this.withPortableLoading) {
					RDTPrefixIDFormat.this.snapAndCheckData(repositoryData, this.repositoryDataTypeParameters);
				}

				return repositoryData;
			} catch (EXValueNotSet e) {
				throw new EXDataCreationFailed(e);
			} catch (EXValueInvalid e) {
				throw new EXDataCreationFailed(e);
			}
		}
	}

	/**
	 * Within this type only isSetAlways is read; the child object type ID and the default prefix
	 * are carried for other callers. The two boolean constants name the values of the
	 * constructor's first argument.
	 */
	public final static class PrefixIDFormatParameters extends RepositoryDataTypeParameters {
		public static final boolean IS_SET__POTENTIALLY = false;
		public static final boolean IS_SET__ALWAYS = true;

		private final boolean isSetAlways;
		private final IRepositoryObjectTypeID childObjectTypeID;
		private final String defaultPrefix;

		public PrefixIDFormatParameters(boolean isSetAlways, IRepositoryObjectTypeID childObjectTypeID,
				String defaultPrefix) {
			super();

			this.isSetAlways = isSetAlways;
			this.childObjectTypeID = childObjectTypeID;
			this.defaultPrefix = defaultPrefix;
		}

		public boolean isSetAlways() {
			return isSetAlways;
		}

		public IRepositoryObjectTypeID getChildObjectTypeID() {
			return childObjectTypeID;
		}

		public String getDefaultPrefix() {
			return defaultPrefix;
		}
	}

	private class Data extends AbstractHashableData {
		private final PrefixIDFormat value;

		private Data(PrefixIDFormat value) {
			super();
			this.value = value;
		}

		/**
		 * A null value passes unless the parameters require a set value. A non-null value is never
		 * rejected here.
		 */
		private void checkData(PrefixIDFormatParameters parameters) throws EXValueNotSet {
			if (parameters.isSetAlways() && value == null) {
				throw new EXValueNotSet();
			}
		}

		/**
		 * A null value gives a null compare string, which is passed on unchanged, so unset data
		 * gets a canonical string without any call on a null value.
		 */
		@Override
		protected String createCanonicalString() {
			String compareString;
			if (value == null) {
				compareString = null;
			} else {
				compareString = value.getCompareString();
			}
			return StringUtil.createCanonicalStringConcatenation(compareString);
		}

		public PrefixIDFormat getValue() {
			return value;
		}

		@Override
		public IRepositoryDataType getDataType() {
			return RDTPrefixIDFormat.this;
		}

		@Override
		public String toString() {
			return To.makeNotNull(value) + " (RDTIDPrefix)";
		}
	}

	/**
	 * Inherits equality and hashing from AbstractHasher and adds ordering. The parameters argument
	 * of getSgn is not used.
	 */
	private class Comparator extends AbstractHasher implements IRepositoryDataOrderComparator {
		@Override
		public int getSgn(IRepositoryData minuent, IRepositoryData subtrahent, IRepositoryDataTypeParameters parameters) {
			assert minuent != null && subtrahent != null;

			Data typedMinuent = (Data) minuent;
			Data typedSubtrahent = (Data) subtrahent;

			String stringMinuent = typedMinuent.getCanonicalString();
			String stringSubtrahent = typedSubtrahent.getCanonicalString();

			// Plain String.compareTo, returned as is. Callers can therefore get any negative or
			// positive int, not only -1 or 1.
			int sgn = stringMinuent.compareTo(stringSubtrahent);
			return sgn;
		}
	}

	/**
	 * Hands out the shared singleton, not a new instance.
	 */
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration {
		@Override
		public IRepositoryDataType getRepositoryDataType() {
			return RDTPrefixIDFormat.getInstance();
		}
	}
}

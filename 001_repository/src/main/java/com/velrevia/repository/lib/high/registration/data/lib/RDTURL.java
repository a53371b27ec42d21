/*
 * Registers URL values as a repository data type. A lazily created singleton pairs a fixed type ID
 * with per-field Parameters that say whether a value must be set. Values are wrapped in inner Data
 * objects whose canonical string is built from the URL's external form, and one shared Comparator
 * compares, hashes and orders through that string. createDataTypeOfRepositoryData hands out a
 * codec type that converts between Data and URL, checking the set rule on load unless portable
 * loading is requested. The nested registration class is how the extension list reaches the
 * singleton.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.lib.DTURL;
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

import java.net.MalformedURLException;
import java.net.URL;

public class RDTURL extends AbstractRepositoryDataType implements IARCWAYPlatformNameSpace {

	/**
	 * Inverse of externalFormToURL; a null URL maps to null rather than throwing.
	 */
	public static String urlToExternalForm(URL url) {
		return url == null ? null : url.toExternalForm();
	}

	/**
	 * Null passes through as null. A string that java.net.URL rejects is rethrown as
	 * EXMalformedURL, so callers can handle it like any other invalid value.
	 */
	public static URL externalFormToURL(String externalForm) throws EXMalformedURL {
		try {
			return externalForm == null ? null : new URL(externalForm);
		} catch (final MalformedURLException e) {
			throw new EXMalformedURL(e);
		}
	}

	public static final RepositoryDataTypeID DATA_TYPE_ID;
	private static RDTURL singleton;

	/**
	 * Synchronized so that two concurrent first calls cannot create two instances; the
	 * registration class obtains the type only through here.
	 */
	public static synchronized RDTURL getInstance() {
		if (singleton == null) {
			singleton = new RDTURL();
		}
		return singleton;
	}

	/**
	 * One instance serves as equal comparator, hasher and order comparator, so equality, hashing
	 * and ordering always agree.
	 */
	private final Comparator comparator;

	static {
		// The type ID combines the inherited namespace constant with the key segment "url".
		DATA_TYPE_ID = new RepositoryDataTypeID(VELREVIA_PLATFORM_NAMESPACE, new KeySegment("url"));
	}

	public RDTURL() {
		comparator = new Comparator();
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
	 * The cast throws ClassCastException if parameters of another data type are passed in.
	 */
	public boolean isSetAlways(IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters) parameters;
		return typedParameters.isSetAlways();
	}

	@Override
	public IRepositoryData createDefaultValue(IRepositoryDataTypeParameters parameters) {
		return createData(null);
	}

	public IRepositoryData createData(URL value) {
		return new Data(value);
	}

	@Override
	public void snapData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) {
		// no snapping necessary
	}

	@Override
	public void snapAndCheckData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
		final Data typedData = (Data) repositoryData;
		final Parameters typedParameters = (Parameters) parameters;

		typedData.checkData(typedParameters);
	}

	@Override
	public void checkData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
		final Data typedData = (Data) repositoryData;
		final Parameters typedParameters = (Parameters) parameters;

		typedData.checkData(typedParameters);
	}

	/**
	 * The cast rejects data of other types; the assert, active only with assertions enabled, also
	 * catches Data created by a different RDTURL instance.
	 */
	public URL dataToValue(IRepositoryData data) {
		final Data typedData = (Data) data;
		assert typedData.getDataType() == this;

		return typedData.getValue();
	}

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

	@Override
	public IDataType createDataTypeOfRepositoryData(IRepositoryDataTypeParameters dataTypeParameters, boolean withPortableLoading) {
		return new DataType(dataTypeParameters, withPortableLoading);
	}

	private class DataType extends DTURL {

		private final IRepositoryDataTypeParameters repositoryDataTypeParameters;
		private final boolean withPortableLoading;

		private DataType(IRepositoryDataTypeParameters repositoryDataTypeParameters, boolean withPortableLoading) {
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
			this.withPortableLoading = withPortableLoading;
		}

		@Override
		protected URL convertDataToTypedData(Object data) {
			final IRepositoryData repositoryData = (IRepositoryData) data;
			return RDTURL.this.dataToValue(repositoryData);
		}

		@Override
		protected Object convertTypedDataToData(URL typedData) throws EXDataCreationFailed {
			try {
				final IRepositoryData repositoryData = RDTURL.this.createData(typedData);

				if (!withPortableLoading) {
					RDTURL.this.snapAndCheckData(repositoryData, repositoryDataTypeParameters);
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

		/**
		 * Named values for the constructor flag: true means a null value fails the check.
		 */
		public static final boolean IS_SET__POTENTIALLY = false;
		public static final boolean IS_SET__ALWAYS = true;

		public static final Parameters PARAMETERS__IS_SET_POTENTIALLY = new Parameters(IS_SET__POTENTIALLY);
		public static final Parameters PARAMETERS__IS_SET_ALWAYS = new Parameters(IS_SET__ALWAYS);

		private final boolean isSetAlways;

		public Parameters(boolean isSetAlways) {
			this.isSetAlways = isSetAlways;
		}

		public boolean isSetAlways() {
			return this.isSetAlways;
		}
	}

	private class Data extends AbstractHashableData {

		private final URL value;

		private Data(URL value) {
			this.value = value;
		}

		/**
		 * Only a null value under always-set parameters fails; any non-null URL passes.
		 */
		private void checkData(Parameters parameters) throws AbstractRepositoryDataType.EXValueNotSet {
			if (parameters.isSetAlways() && (this.value == null)) {
				throw new AbstractRepositoryDataType.EXValueNotSet();
			}
		}

		@Override
		protected String createCanonicalString() {
			String compareString;

			compareString = value == null ? null : value.toExternalForm();

			return StringUtil.createCanonicalStringConcatenation(compareString);
		}

		public URL getValue() {
			return value;
		}

		@Override
		public IRepositoryDataType getDataType() {
			return RDTURL.this;
		}

		@Override
		public String toString() {
			String string;

			if (value == null) {
				string = To.makeNotNull(value).toString();
			} else {
				string = value.toExternalForm();
			}

			return "\"" + string + "\" (RDTURL)";
		}
	}

	private class Comparator extends AbstractHasher implements IRepositoryDataOrderComparator {

		private Comparator() {
			// only for enclosing class RDTURL
		}

		@Override
		public int getSgn(IRepositoryData minuent, IRepositoryData subtrahent, IRepositoryDataTypeParameters parameters) {
			final Data typedMinuent = (Data) minuent;
			final Data typedSubtrahent = (Data) subtrahent;

			final String stringMinuent = typedMinuent.getCanonicalString();
			final String stringSubtrahent = typedSubtrahent.getCanonicalString();

			final int sgn = stringMinuent.compareTo(stringSubtrahent);

			return sgn;
		}
	}

	/**
	 * Extends EXValueInvalid so that malformed strings travel the same path as other invalid
	 * values.
	 */
	public static class EXMalformedURL extends EXValueInvalid {
		public EXMalformedURL(MalformedURLException cause) {
			super(cause);
		}
	}

	/**
	 * Instantiated by the extension list; it returns the shared singleton rather than a new type.
	 */
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration {
		@Override
		public IRepositoryDataType getRepositoryDataType() {
			return RDTURL.getInstance();
		}
	}
}

/*
 * Registers UserReference values as a repository data type in the same pattern as the URL type: a
 * lazily created singleton, a fixed type ID, and Parameters saying whether a value must be
 * present. Each value sits in an inner Data whose canonical string comes from the reference's
 * package-private compare string. As a result, directory type, directory name or URL and
 * distinguished name decide equality, hashing and order, while login ID and real name do not. The
 * codec type from createDataTypeOfRepositoryData converts between Data and UserReference and
 * checks presence unless portable loading is requested.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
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

public class RDTUserReference extends AbstractRepositoryDataType implements IARCWAYPlatformNameSpace {

	public static final RepositoryDataTypeID DATA_TYPE_ID;
	private static RDTUserReference singleton;

	/**
	 * Lazy creation under the class lock; because the constructor is private, this is the only way
	 * to obtain the type.
	 */
	public static synchronized RDTUserReference getInstance() {
		if (singleton == null) {
			singleton = new RDTUserReference();
		}
		return singleton;
	}

	/**
	 * Shared by getEqualComparator, getHasher and getOrderComparator.
	 */
	private final Comparator comparator;

	static {
		// The type ID combines the inherited namespace constant with the key segment
		// "userreference".
		DATA_TYPE_ID = new RepositoryDataTypeID(VELREVIA_PLATFORM_NAMESPACE, new KeySegment("userreference"));
	}

	private RDTUserReference() {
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
	 * The cast makes parameters from another type fail with ClassCastException.
	 */
	public boolean isSetAlways(IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters) parameters;
		return typedParameters.isSetAlways();
	}

	@Override
	public IRepositoryData createDefaultValue(IRepositoryDataTypeParameters parameters) {
		return createData(null);
	}

	public IRepositoryData createData(UserReference value) {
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
	 * Returns the wrapped reference, which may be null. When assertions are on, the assert checks
	 * that the Data was made by this instance.
	 */
	public UserReference dataToValue(IRepositoryData data) {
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

	private class DataType extends DTUserReference {

		private final IRepositoryDataTypeParameters repositoryDataTypeParameters;
		private final boolean withPortableLoading;

		private DataType(IRepositoryDataTypeParameters repositoryDataTypeParameters, boolean withPortableLoading) {
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
			this.withPortableLoading = withPortableLoading;
		}

		@Override
		protected UserReference convertDataToTypedData(Object data) {
			final IRepositoryData repositoryData = (IRepositoryData) data;
			return RDTUserReference.this.dataToValue(repositoryData);
		}

		@Override
		protected Object convertTypedDataToData(UserReference typedData) throws EXDataCreationFailed {
			try {
				final IRepositoryData repositoryData = RDTUserReference.this.createData(typedData);

				if (!withPortableLoading) {
					RDTUserReference.this.snapAndCheckData(repositoryData, repositoryDataTypeParameters);
				}

				return repositoryData;
			} catch (final AbstractRepositoryDataType.EXValueNotSet e) {
				throw new EXDataCreationFailed(e);
			} catch (final EXValueInvalid e) {
				throw new EXDataCreationFailed(e);
			}
		}
	}

	/**
	 * Immutable; the two constants cover both flag values, so callers can share instances instead
	 * of creating new ones.
	 */
	public static final class Parameters extends RepositoryDataTypeParameters {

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

		private final UserReference value;

		private Data(UserReference value) {
			this.value = value;
		}

		/**
		 * Fails only when a value is required and missing; the fields of a non-null reference are
		 * not inspected.
		 */
		private void checkData(Parameters parameters) throws AbstractRepositoryDataType.EXValueNotSet {
			if (parameters.isSetAlways() && (this.value == null)) {
				throw new AbstractRepositoryDataType.EXValueNotSet();
			}
		}

		@Override
		protected String createCanonicalString() {
			String compareString;

			compareString = value == null ? null : value.getCompareString();

			return StringUtil.createCanonicalStringConcatenation(compareString);
		}

		public UserReference getValue() {
			return value;
		}

		@Override
		public IRepositoryDataType getDataType() {
			return RDTUserReference.this;
		}

		@Override
		public String toString() {
			return "\"" + To.makeNotNull(value) + "\" (RDTUserReference)";
		}
	}

	private class Comparator extends AbstractHasher implements IRepositoryDataOrderComparator {

		private Comparator() {
			// only for enclosing class RDTUserReference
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
	 * Referenced from the extension list; it returns the singleton every time.
	 */
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration {
		@Override
		public IRepositoryDataType getRepositoryDataType() {
			return RDTUserReference.getInstance();
		}
	}
}

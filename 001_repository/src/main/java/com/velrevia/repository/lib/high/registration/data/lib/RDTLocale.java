/*
 * Adapts java.util.Locale values to the repository's data type scheme: a single shared instance
 * creates Data wrappers around a Locale, checks them against Parameters and compares them.
 * Parameters carry two flags, whether a value must be present and whether country and variant
 * parts are allowed, and Data.checkData enforces both. Equality, hashing and ordering all go
 * through one Comparator, which orders Data by its canonical string. DataType bridges to the codec
 * layer through DTLocale, unwrapping Data on the way out and building (and, unless loading
 * portably, checking) Data on the way in, with check failures wrapped as EXDataCreationFailed.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.lib.DTLocale;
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

import java.util.Locale;

public class RDTLocale extends AbstractRepositoryDataType implements IARCWAYPlatformNameSpace {

	/**
	 * Identifies this type by the key segment "locale" within the platform namespace.
	 */
	public static final RepositoryDataTypeID DATA_TYPE_ID = new RepositoryDataTypeID(VELREVIA_PLATFORM_NAMESPACE, new KeySegment("locale"));


	/**
	 * 
	 * Use {@link #getInstance()} instead
	 * 
	 */
	private static RDTLocale singleton;

	/**
	 * Synchronized so that two threads making the first call still end up sharing one instance;
	 * the private constructor leaves this as the only way to obtain one.
	 */
	public static synchronized RDTLocale getInstance() { // lazy initialisation
		if (singleton == null) {
			singleton = new RDTLocale();
		}
		return singleton;
	}

	
	/**
	 * One object serves as equal comparator, hasher and order comparator, so all three getters
	 * below return the same instance.
	 */
	private final Comparator comparator = new Comparator();


	private RDTLocale() {
	}


	public IRepositoryDataTypeID getRepositoryDataTypeID() {
		return DATA_TYPE_ID;
	}

	public Class<? extends IRepositoryDataTypeParameters> getRepositoryDataTypeParemtersType() {
		return Parameters.class;
	}
	
	/**
	 * The cast throws ClassCastException if given parameters of any type other than Parameters.
	 */
	public boolean isSetAlways(IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters) parameters;
		return typedParameters.isSetAlways();
	}
	
	public boolean isWithCountryAndVariant(IRepositoryDataTypeParameters parameters) {
		final Parameters typedParameters = (Parameters) parameters;
		return typedParameters.isWithCountryAndVariant();
	}
	
	
	
	/**
	 * Ignores the parameters: the default always wraps a null Locale, meaning "no value".
	 */
	public IRepositoryData createDefaultValue(IRepositoryDataTypeParameters parameters) {
		return this.createData(null);
	}

	public IRepositoryData createData(Locale value) {
		return new Data(value);
	}

	
	
	public void snapData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) {
		// nothing to snap
	}

	
	/**
	 * Since snapData does nothing, this behaves exactly like checkData.
	 */
	public void snapAndCheckData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
		final Data typedData = (Data) repositoryData;
		final Parameters typedParameters = (Parameters) parameters;
		typedData.checkData(typedParameters);
	}

	public void checkData(IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
		final Data typedData = (Data) repositoryData;
		final Parameters typedParameters = (Parameters) parameters;
		typedData.checkData(typedParameters);
	}

	
	
	/**
	 * 
	 * @param data
	 *            (must not be <code>null</code>)
	 * @return (may be <code>null</code>)
	 */
	public Locale dataToValue(IRepositoryData data) {
		final Data typedData = (Data) data;
		// Only evaluated when assertions are enabled; it catches Data made by some other type
		// instance.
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
	

	/**
	 * Two independent flags; the four constants cover every combination of them.
	 */
	public static final class Parameters extends RepositoryDataTypeParameters {
		public static final boolean IS_SET__POTENTIALLY = false;
		public static final boolean IS_SET__ALWAYS = true;
		
		public static final boolean IS_WITHOUT_COUNTRY_AND_VARIANT = false;
		public static final boolean IS_WITH_COUNTRY_AND_VARIANT = true;
		
		public static final Parameters PARAMETERS__IS_SET_POTENTIALLY__LANUGAGE = new Parameters(IS_SET__POTENTIALLY, IS_WITHOUT_COUNTRY_AND_VARIANT);
		public static final Parameters PARAMETERS__IS_SET_POTENTIALLY__LANGUAGE_COUNTRY_VARIANT = new Parameters(IS_SET__POTENTIALLY, IS_WITH_COUNTRY_AND_VARIANT);
		
		public static final Parameters PARAMETERS__IS_SET_ALWAYS__LANUGAGE = new Parameters(IS_SET__ALWAYS, IS_WITHOUT_COUNTRY_AND_VARIANT);
		public static final Parameters PARAMETERS__IS_SET_ALWAYS__LANGUAGE_COUNTRY_VARIANT = new Parameters(IS_SET__ALWAYS, IS_WITH_COUNTRY_AND_VARIANT);
		
		private final boolean isSetAlways;
		private final boolean isWithCountryAndVariant;

		
		public Parameters(boolean isSetAlways, boolean isWithCountryAndVariant) {
			this.isSetAlways = isSetAlways;
			this.isWithCountryAndVariant = isWithCountryAndVariant;
		}
		
		
		public boolean isSetAlways() {
			return this.isSetAlways;
		}
		
		public boolean isWithCountryAndVariant() {
			return this.isWithCountryAndVariant;
		}
	}
	

	/**
	 * Holds one Locale that never changes after construction; null stands for "not set".
	 */
	private class Data extends AbstractHashableData {
		private final Locale value;

		private Data(Locale value) {
			this.value = value;
		}

		/**
		 * A null value passes unless isSetAlways is true; a non-null value passes unless country
		 * or variant is present while the parameters forbid them.
		 */
		private void checkData(Parameters parameters) throws EXValueNotSet, EXLocaleValueInvalid {
			if (parameters.isSetAlways() && this.value == null) {
				throw new EXValueNotSet();
			} else if (this.value != null) {
				// Example: with isWithCountryAndVariant false, Locale "de" (empty country and
				// variant) passes, while "de_CH" has country "CH" of length 2, so the flag becomes
				// true and the exception is thrown.
				final boolean isWithCountryOrVariant = !parameters.isWithCountryAndVariant() && (this.value.getCountry().length() > 0 || this.value.getVariant().length() > 0);
				if (isWithCountryOrVariant) {
					throw new EXLocaleValueInvalid(isWithCountryOrVariant);
				}
			}
		}

		@Override
		protected String createCanonicalString() {
			final String compareString;
			if (this.value == null) {
				compareString = null;
			} else {
				compareString = StringUtil.createCanonicalStringConcatenation(new String[] { this.value.getLanguage(), this.value.getCountry(), this.value.getVariant() });
			}
			return StringUtil.createCanonicalStringConcatenation(compareString);
		}
		
		
		public Locale getValue() {
			return this.value;
		}

		public IRepositoryDataType getDataType() {
			return RDTLocale.this;
		}

		@Override
		public String toString() {
			// To.makeNotNull lets a null locale still be printed rather than failing.
			return "\"" + To.makeNotNull(this.value) + "\" (RDTLocale)";
		}
	}
	

	private class Comparator extends AbstractHasher implements IRepositoryDataOrderComparator {
		
		/**
		 * Orders by String.compareTo on the two canonical strings, so locales with equal language,
		 * country and variant compare as 0; the parameters are not used.
		 */
		public int getSgn(IRepositoryData minuent, IRepositoryData subtrahend, IRepositoryDataTypeParameters parameters) {
			final Data typedMinuent = (Data) minuent;
			final Data typedSubtrahent = (Data) subtrahend;
			
			final String stringMinuent = typedMinuent.getCanonicalString();
			final String stringSubtrahend = typedSubtrahent.getCanonicalString();
			
			final int sgn = stringMinuent.compareTo(stringSubtrahend);
			
			return sgn;
		}
	}

	
	/**
	 * Non-static, so each instance is bound to an RDTLocale; checkData only ever constructs it
	 * with true.
	 */
	public class EXLocaleValueInvalid extends EXValueInvalid {
		private final boolean isWithCountryOrVariant;


		public EXLocaleValueInvalid(boolean isWithCountryOrVariant) {
			super();
			this.isWithCountryOrVariant = isWithCountryOrVariant;
		}

		public boolean isWithCountryOrVariant() {
			return this.isWithCountryOrVariant;
		}
		
		@Override
		public String getMessage() {
			// Reports only the stored flag, for example "Is Without Country Or Variant: true".
			return new StringBuffer()
					.append("Is Without Country Or Variant: ").append(this.isWithCountryOrVariant)
					.toString();
		}
	}

	
	@Override
	public IDataType createDataTypeOfRepositoryData(IRepositoryDataTypeParameters dataTypeParameters, boolean withPortableLoading) {
		return new DataType(dataTypeParameters, withPortableLoading);
	}
	
	
	private class DataType extends DTLocale {
		private final IRepositoryDataTypeParameters repositoryDataTypeParameters;
		private final boolean withPortableLoading;

		private DataType(IRepositoryDataTypeParameters repositoryDataTypeParameters, boolean withPortableLoading) {
			this.repositoryDataTypeParameters = repositoryDataTypeParameters;
			this.withPortableLoading = withPortableLoading;
		}

		@Override
		protected Locale convertDataToTypedData(Object data) {
			final IRepositoryData repositoryData = (IRepositoryData) data;
			final Locale value = RDTLocale.this.dataToValue(repositoryData);
			return value;
		}


		@Override
		protected Object convertTypedDataToData(Locale typedData) throws EXDataCreationFailed {
			try {
				final IRepositoryData repositoryData = RDTLocale.this.createData(typedData);
				
				// Portable loading takes the value as it is; otherwise it must satisfy the
				// parameters before being returned.
				if (!this.withPortableLoading) {
					RDTLocale.this.snapAndCheckData(repositoryData, this.repositoryDataTypeParameters);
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
	 * Every registration object yields the same shared instance from getInstance.
	 */
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration {
		public RepositoryDataTypeRegistration() {
		}
		
		
		public IRepositoryDataType getRepositoryDataType() {
			return RDTLocale.getInstance();
		}
	}

}

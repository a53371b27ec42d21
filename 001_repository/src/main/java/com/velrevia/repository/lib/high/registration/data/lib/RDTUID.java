/*
 * Defines the string data type keyed "uid" in the platform namespace, as a lazily created
 * singleton built on AbstractRepositoryStringDataType. Its parameter class passes every setting
 * straight to AbstractStringParameters and adds only a ready-made preset.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeID;

public class RDTUID extends AbstractRepositoryStringDataType implements IARCWAYPlatformNameSpace {
	public final static RepositoryDataTypeID DATA_TYPE_ID = new RepositoryDataTypeID(VELREVIA_PLATFORM_NAMESPACE,
			new KeySegment("uid"));

	private static RDTUID singleton = null;

	/**
	 * Synchronized lazy creation, so the registration class and all other callers share one
	 * instance.
	 */
	public static synchronized RDTUID getInstance() {
		if (RDTUID.singleton == null) {
			RDTUID.singleton = new RDTUID();
		}

		return RDTUID.singleton;
	}

	private RDTUID() {
		super(3);
	}

	@Override
	public IRepositoryDataTypeID getRepositoryDataTypeID() {
		return RDTUID.DATA_TYPE_ID;
	}

	@Override
	public Class<? extends IRepositoryDataTypeParameters> getRepositoryDataTypeParemtersType() {
		return Parameters.class;
	}

	public final static class Parameters extends AbstractStringParameters {
		/**
		 * Preset: the value is required, it is not trimmed, its length is 1 to 256, and since the
		 * blacklist flag is false the character string is the allowed set: ASCII digits, letters,
		 * underscore, hyphen and dot.
		 */
		public final static Parameters PARAMETERS__IS_SET_ALWAYS__LENGTH_1_TO_256__CHARACTERS_DIGITS_LETTERS_UNDERSCORE_HYPHEN_DOT = new Parameters(
				true, false, 1, 256, false,
				"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-.");

		public Parameters(boolean isSetAlways, boolean isTrimmed, long minLength, long maxLength,
				boolean isAllowedCharactersBlackList, String allowedCharacters) {
			super(isSetAlways, isTrimmed, minLength, maxLength, isAllowedCharactersBlackList, allowedCharacters);
		}
	}

	/**
	 * Returns the shared singleton rather than creating a type per registration.
	 */
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration {
		@Override
		public IRepositoryDataType getRepositoryDataType() {
			return RDTUID.getInstance();
		}

	}

}

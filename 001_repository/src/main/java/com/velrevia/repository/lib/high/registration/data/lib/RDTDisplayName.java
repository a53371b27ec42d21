/*
 * Declares a singleton string data type for display names, built on
 * AbstractRepositoryStringDataType. Callers get it through getInstance, and the registration class
 * hands the same instance to the repository. Parameters supplies four presets that differ only in
 * whether a value must be set and whether it may be empty. The shared string base class evaluates
 * those settings.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.stringtools.StringUtil;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeID;

public class RDTDisplayName extends AbstractRepositoryStringDataType implements  IARCWAYPlatformNameSpace {


	public static final RepositoryDataTypeID DATA_TYPE_ID = new RepositoryDataTypeID(VELREVIA_PLATFORM_NAMESPACE, new KeySegment("displayname"));

	private static RDTDisplayName singleton;

	/**
	 * Creates the instance lazily; synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized RDTDisplayName getInstance() {
		if(singleton == null) {
			singleton =  new RDTDisplayName();
		}
		return singleton;
	}

	private RDTDisplayName() {
		super(4);
	}

	@Override
	public IRepositoryDataTypeID getRepositoryDataTypeID() {
		return DATA_TYPE_ID;
	}

	@Override
	public Class<? extends IRepositoryDataTypeParameters> getRepositoryDataTypeParemtersType() {
		return Parameters.class;
	}

	public static final class Parameters extends AbstractRepositoryStringDataType.AbstractStringParameters {
		/**
		 * Display names may contain any character except the control characters defined in
		 * StringUtil.
		 */
		private static final String INVALID_CHARACTERS = StringUtil.CONTROL_CHARACTERS;

		/**
		 * Every preset passes true for isTrimmed, -1 as maxLength, and true for
		 * isAllowedCharactersBlackList. The control-character set is therefore given as a list of
		 * forbidden characters. A minLength of 0 or 1 decides whether an empty string is allowed.
		 */
		public static final RDTDisplayName.Parameters PARAMETERS__IS_SET_POTENTIALLY__POTENTIALLY_EMPTY    = new RDTDisplayName.Parameters(false, true, 0,                        -1, true, INVALID_CHARACTERS);
		public static final RDTDisplayName.Parameters PARAMETERS__IS_SET_ALWAYS__POTENTIALLY_EMPTY        = new RDTDisplayName.Parameters(true, true, 0,                        -1, true, INVALID_CHARACTERS);
		public static final RDTDisplayName.Parameters PARAMETERS__IS_SET_POTENTIALLY__NOT_EMPTY            = new RDTDisplayName.Parameters(false, true, 1,                        -1, true, INVALID_CHARACTERS);
		public static final RDTDisplayName.Parameters PARAMETERS__IS_SET_ALWAYS__NOT_EMPTY            	  = new RDTDisplayName.Parameters(true, true, 1,                        -1, true, INVALID_CHARACTERS);

		public Parameters(final boolean isSetAlways, final boolean isTrimmed, final long minLength, final long maxLength, final boolean isAllowedCharactersBlackList, final String allowedCharacters) {
			super(isSetAlways, isTrimmed, minLength, maxLength, isAllowedCharactersBlackList, allowedCharacters);
		}

	}

	/**
	 * Registration entry that returns the shared RDTDisplayName instance.
	 */
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration {

		@Override
		public IRepositoryDataType getRepositoryDataType() {
			return RDTDisplayName.getInstance();
		}

	}
}

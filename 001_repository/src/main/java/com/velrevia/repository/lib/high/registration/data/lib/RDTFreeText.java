/*
 * Declares the free-text repository data type, a singleton on AbstractRepositoryStringDataType set
 * up the same way as the free-string type. It differs in its type ID and in blacklisting
 * StringUtil.CONTROL_CHARACTERS_WITHOUT_CR_LF_TAB rather than the set without tab. Its presets
 * pair optional or always-set values with an empty-allowed or non-empty minimum length, with no
 * length limit and no trimming. The registration class returns the shared instance.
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

public class RDTFreeText 
	extends AbstractRepositoryStringDataType
	implements IARCWAYPlatformNameSpace
{
	
	public static final RepositoryDataTypeID DATA_TYPE_ID = new RepositoryDataTypeID(
		VELREVIA_PLATFORM_NAMESPACE, new KeySegment("freetext")
	);
	
	private static RDTFreeText singleton;
	
	/**
	 * Synchronized lazy creation, so concurrent first calls still yield one instance.
	 */
	public static synchronized RDTFreeText getInstance(){
		if(singleton == null){
			singleton = new RDTFreeText();
		}
		return singleton;
	}
	
	private RDTFreeText() {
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

	/*
	 * classes
	 */
	
	public static final class Parameters extends AbstractStringParameters{
		
		/**
		 * Used as a blacklist in every preset below, since each passes true for the blacklist
		 * flag.
		 */
		private static final String INVALID_CHARACTERS = StringUtil.CONTROL_CHARACTERS_WITHOUT_CR_LF_TAB; 
		
		// max length -1: no limitation
		public static final Parameters PARAMETERS__IS_SET_POTENTIALLY__POTENTIALLY_EMPTY = new Parameters(
				false, false, 0L, -1L, true,
				INVALID_CHARACTERS);
		public static final Parameters PARAMETERS__IS_SET_ALWAYS__POTENTIALLY_EMPTY = new Parameters(
				true, false, 0L, -1L, true,
				INVALID_CHARACTERS);
			/**
			 * The NOT_EMPTY presets pass a minLength of 1, while the POTENTIALLY_EMPTY presets
			 * pass 0.
			 */
			public static final Parameters PARAMETERS__IS_SET_POTENTIALLY__NOT_EMPTY = new Parameters(
				false, false, 1L, -1L, true,
				INVALID_CHARACTERS);
			public static final Parameters PARAMETERS__IS_SET_ALWAYS__NOT_EMPTY = new Parameters(
				true, false, 1L, -1L, true,
				INVALID_CHARACTERS);
		
		/**
		 * Hands all six arguments unchanged to AbstractStringParameters; any checking of them
		 * happens there.
		 */
		public Parameters(
				final boolean isSetAlways, 
				final boolean isTrimmed,
				final long minLength, 
				final long maxLength,  
				final boolean isAllowedCharactersBlackList, 
				final String allowedCharacters
			){
			super(isSetAlways, isTrimmed, minLength, maxLength, isAllowedCharactersBlackList, allowedCharacters); 
		}

		
	}
	
	
	public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration{

		@Override
		public IRepositoryDataType getRepositoryDataType() {
			return RDTFreeText.getInstance();
		}		
	}
}

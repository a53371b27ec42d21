/*
 * Base for exceptions that report a refused lock. Each is built either from a set of conflicting
 * lock entries or from localized reason texts, and the unused field stays null. It reports a fixed
 * level, the LOCK_DENIED category and an unspecified related type. The compare-property list is
 * built once, on first request, from those two fields plus whatever the subclass hook adds. The
 * nested ConflictingLockInformation value and its set hasher let two conflict sets compare equal
 * when they hold equal entries in any order.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.lib.java.Equals;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryUnspecifiedRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractEXLockDenied extends RepositoryAccessException implements IEXLockDenied {

	private final ISet_<ConflictingLockInformation> conflictingLockInformation;
	
	private final String[] localizedOtherReasons;
		
	private List<ComparePropertyWithHasher<?>> compareProperties;
	
	
	/**
	 * Each constructor sets exactly one of the two fields, so the getter for the other one returns
	 * null.
	 */
	protected AbstractEXLockDenied(ISet_<ConflictingLockInformation> conflictingLockInformation) {
		super();
		this.conflictingLockInformation = conflictingLockInformation;
		this.localizedOtherReasons = null;
	}

	protected AbstractEXLockDenied(String[] localizedOtherReasons) {
		super();
		this.localizedOtherReasons = localizedOtherReasons;
		this.conflictingLockInformation = null;
	}
	
	@Override
	public ISet_<ConflictingLockInformation> getConflictingLockInformation() {
		return conflictingLockInformation;
	}
	
	@Override
	public String[] getLocalizedOtherReasons() {
		return localizedOtherReasons;
	}

	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.EXCEPTION;
	}
	
	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.LOCK_DENIED;
	}
	
	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXRepositoryUnspecifiedRelated.class;
	}

	/**
	 * The list is cached in a non-final field, so the subclass hook runs only on the first call.
	 * The conflict set is added only when present, while the reasons array is always added, even
	 * when it is null.
	 */
	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		if(compareProperties == null) {
			compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
	
			if(conflictingLockInformation != null) {
				compareProperties.add(new ComparePropertyWithHasher<ISet_<ConflictingLockInformation>>(conflictingLockInformation, ConflictingLockInformation.EQUAL_LOCK_INFORMATION_SET_HASHER));
			}
			compareProperties.add(new ComparePropertyWithHasher<String[]>(localizedOtherReasons, EQUAL_STRING_ARRAY_HASHER));
			
			addSubclassCompareProperties(compareProperties);
		}
		return compareProperties;
	}

	protected abstract void addSubclassCompareProperties(List<ComparePropertyWithHasher<?>> compareProperties);
	
	
	/**
	 * Value object describing one conflicting lock: user, client, localized lock type and an
	 * optional detail text.
	 */
	public static class ConflictingLockInformation {
		
		public static final IHasher_<? super ConflictingLockInformation> EQUAL_LOCK_INFORMATION_HASHER = IHasher_.EQUALS_HASHER;
		
		// Sets are equal if they have the same size and one contains all elements of the other
		public static final IHasher_<ISet_<ConflictingLockInformation>> EQUAL_LOCK_INFORMATION_SET_HASHER = new IHasher_<ISet_<ConflictingLockInformation>>() {
			@Override
			public boolean isEqual(
				ISet_<ConflictingLockInformation> object1,
				ISet_<ConflictingLockInformation> object2) {
				
				// The same reference on both sides, including both null, counts as equal without
				// further checks.
				if(object1 == object2) {
					return true;
				}
	
				// With set semantics, equal size plus the one-way containsAll check proves
				// equality; for example, {a,b} against {b,a} has size 2 on both sides, contains
				// both elements and returns true.
				if(object1.size() != object2.size()) {
					return false;
				}
				
				if(!object1.containsAll(object2)) {
					return false;
				}
				
				return true;
			}
			
			@Override
			public int getHashCode(ISet_<ConflictingLockInformation> object) {
				// XOR of the element hashes does not depend on iteration order, matching isEqual,
				// which ignores order; an empty set hashes to 0.
				int hash = 0;
				for(ConflictingLockInformation lockInformation : object) {
					hash ^= lockInformation.hashCode();
				}
				return hash;
			}
		};
	
		
		private final String userName;
		private final String clientName;
		private final String localizedLockType;
		private final String detail;
	
		public ConflictingLockInformation (String userName, String clientName, String localizedLockType, String detail) {
			super();
			this.userName = userName;
			this.clientName = clientName;
			this.localizedLockType = localizedLockType;
			this.detail = detail;
		}
	
		public String getUserName () {
			return userName;
		}
	
		public String getClientName () {
			return clientName;
		}
	
		public String getLocalizedLockType () {
			return localizedLockType;
		}
		
		public String getDetail () {
			return detail;
		}
	
		/**
		 * userName, clientName and localizedLockType are dereferenced without a null check, so
		 * they must be non-null. Only detail may be null, and it is then left out of the hash.
		 */
		@Override
		public int hashCode() {
			int hashCode = userName.hashCode();
			hashCode ^= clientName.hashCode();
			hashCode ^= localizedLockType.hashCode();
			if(detail != null) {
				hashCode ^= detail.hashCode();
			}
			return hashCode;
		}
		
		@Override
		public boolean equals(Object obj) {
			boolean equals = false;
	
			if(obj instanceof ConflictingLockInformation) {
				ConflictingLockInformation cLockInfo = (ConflictingLockInformation)obj;
				// Compares the same four fields that hashCode uses, so equal entries hash alike;
				// detail goes through Equals.equals because it is the field allowed to be null.
				if(	cLockInfo.getUserName().equals(userName) &&
						cLockInfo.getClientName().equals(clientName) && 
						cLockInfo.getLocalizedLockType().equals(localizedLockType) && 
						Equals.equals(cLockInfo.getDetail(), detail)) {
					equals = true;
				}
			}
			
			return equals;
		}
	}

}

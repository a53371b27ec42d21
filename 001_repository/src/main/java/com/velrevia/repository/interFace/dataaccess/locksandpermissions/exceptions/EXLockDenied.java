/*
 * Final, plain lock refusal, built from either a conflict set or localized reasons, that adds
 * nothing to the base comparison.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.lib.java.collections.ISet_;

import java.util.List;

public final class EXLockDenied extends AbstractEXLockDenied {

	public EXLockDenied(ISet_<ConflictingLockInformation> conflictingLockInformation) {
		super(conflictingLockInformation);
	}
		
	public EXLockDenied(String[] localizedOtherReasons) {
		super(localizedOtherReasons);
	}
	
	/**
	 * Comparison therefore uses only the conflict set, when present, and the reasons array.
	 */
	@Override
	protected void addSubclassCompareProperties(
		List<ComparePropertyWithHasher<?>> superCompareProperties) {
		// nothing to add
	}	
}

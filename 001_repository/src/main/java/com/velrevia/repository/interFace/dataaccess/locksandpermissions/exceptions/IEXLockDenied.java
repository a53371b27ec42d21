package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.lib.java.collections.ISet_;

/**
 * Implemented by lock-denial exceptions. Callers must handle both a null and an empty conflict
 * set, since these mean different things.
 */
public interface IEXLockDenied {

	/**
	 * If null, the server doesn't support returning conflicting lock information.
	 * @return If there is an empty list, no conflicting locks exist; that may happen for instance if a lock was not
	 * 		acquired by a direct lock command, but just-in-time.
	 */
	public ISet_<AbstractEXLockDenied.ConflictingLockInformation> getConflictingLockInformation();

	/**
	 * Gets the localized other reasons that led to this exception. May be {@code null}, if no localized reasons exist.
	 * @return Localized reasons that led to this exception may be {@code null}, if no localized reasons exist.
	 */
	public String[] getLocalizedOtherReasons();
}

/*
 * Base for lock-missing exceptions. It fixes the information level and the lock-missing category
 * for every subclass and defaults the related type to unspecified.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryUnspecifiedRelated;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;

public abstract class EXLockMissing extends RepositoryAccessException {

	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.INFORMATION;
	}

	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.LOCK_MISSING;
	}

	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		// Subclasses tied to a relation or an object override this with their narrower related
		// type.
		return IEXRepositoryUnspecifiedRelated.class;
	}
}

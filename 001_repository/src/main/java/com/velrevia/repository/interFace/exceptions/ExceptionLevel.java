package com.velrevia.repository.interFace.exceptions;

/**
 * Order matters: a lower ordinal counts as a higher level in MessageSet.getHighestLevel, so new
 * levels must be inserted by severity.
 */
public enum ExceptionLevel {
	EXCEPTION,
	WARNING,			// discouraged operation
	INFORMATION;		// informational message
}

/*
 * Kinds of repository access problem; exceptions of one level are sorted by this declaration
 * order.
 */
package com.velrevia.repository.interFace.exceptions;

public enum ExceptionCategory {
	BLOCKING_INVALID_OPERATION,
	NON_BLOCKING_INVALID_OPERATION,
	TRANSACTION_EXECUTION,
	
	PERMISSION_DENIED,

	INVALID_DATA,

	INVALID_PROPERTY_DATA,

	
	LOCK_DENIED,
	
	MODIFIED_DATA,
	LOCK_MISSING;
}

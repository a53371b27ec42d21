/*
 * Lists the object operations that lock and permission exceptions report, along with the hasher
 * used to compare them.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.lib.java.collections.IHasher_;

public enum ObjectOperation {
	CREATE, MODIFY, DELTE, MOVE;

	public static IHasher_<? super ObjectOperation> EQUAL_OBJECT_OPERATION_HASHER = IHasher_.OBJECT_IDENTITY_HASHER;


}

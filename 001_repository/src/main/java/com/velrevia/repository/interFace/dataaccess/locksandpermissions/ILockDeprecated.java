/*
 * A lock handle exposing one operation, release, for its holder.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions;

public interface ILockDeprecated {
		
	public void release();
}

/*
 * Pairs a repository data sample with a temporary lock, exposed through two getters.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions;

import com.velrevia.repository.interFace.data.data.IRepositoryData;

public interface IIDSampleAndLockDeprecated {
	
	public IRepositoryData getIDSample();
	
	public ILockDeprecated getTemporaryLock();
}

/*
 * Builds the single data type for a type manager. E lets the caller pass checked creation failures
 * through.
 */
package com.velrevia.repository.lib.high.registration.data;

import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;

public interface IRepositoryRelatedDataTypeSingletonFactoryWithException<T extends IRepositoryRelatedDataType, E extends Exception> {
	public T createInstance(IRepositoryTypeManagerRO typeManager) throws E;
}

/*
 * Singleton factory variant that can throw only unchecked exceptions, because E is fixed to
 * RuntimeException.
 */
package com.velrevia.repository.lib.high.registration.data;

public interface IRepositoryRelatedDataTypeSingletonFactory<T extends IRepositoryRelatedDataType> extends IRepositoryRelatedDataTypeSingletonFactoryWithException<T, RuntimeException> {
}

package com.velrevia.repository.implementation.prototype;

/**
 * Maps one element of a for-each collection to the operation that processes it.
 */
public interface IOperationFactory {
	IProcessorOperation getOperationFor(Object object);
}

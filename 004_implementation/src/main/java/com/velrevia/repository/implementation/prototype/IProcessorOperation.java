package com.velrevia.repository.implementation.prototype;

/**
 * Callback a processor uses to run an operation, together with the operation's owning layer.
 */
public interface IProcessorOperation {

	void executeCalledByProcessor();

	AbstractOperationLayer getOperationLayer();
}

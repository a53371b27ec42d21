package com.velrevia.repository.implementation.prototype;

/**
 * Entry point used by callers to start an operation.
 */
public interface IExternalOperation {
	void execute();
}

/*
 * Runs a given Runnable, leaving it to the implementation how and where it is run.
 */
package com.velrevia.repository.interFace.transactions;

public interface ITransactionExecutionWrapper {
	public void run(final Runnable runnable);
}

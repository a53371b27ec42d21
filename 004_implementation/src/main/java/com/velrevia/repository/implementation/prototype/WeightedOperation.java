/*
 * Pairs an operation with a positive weight, which a processor uses for progress through a
 * sequence or concurrency.
 */
package com.velrevia.repository.implementation.prototype;

import com.velrevia.lib.java.Assert;

public class WeightedOperation {

	private final int weight;
	private final IProcessorOperation operation;

	public WeightedOperation(IProcessorOperation operation, int weight) {
		super();
		Assert.checkArgumentBeeingNotNull(operation);
		// Rejecting weights of zero or below means every child advances the cumulative progress.
		Assert.checkArgument(weight > 0);

		this.operation = operation;
		this.weight = weight;
	}

	public IProcessorOperation getOperation() {
		return operation;
	}

	public int getWeight() {
		return weight;
	}

}

/*
 * Groups weighted child operations, and executing the group hands it to its layer's processor as a
 * concurrency.
 */
package com.velrevia.repository.implementation.prototype;

public final class Concurrency extends WeightedOperations {

	public Concurrency(AbstractOperationLayer operationLayer, String operationTypeLabelID) {
		super(operationLayer, operationTypeLabelID);
	}

	@Override
	public void execute() {
		getOperationLayer().getProcessor().executeConcurrency(this);
	}

	@Override
	public void executeCalledByProcessor() {
		// When a processor runs this group as a child, the call goes straight back to the
		// processor, so nested groups are expanded by the processor.
		execute();
	}
}

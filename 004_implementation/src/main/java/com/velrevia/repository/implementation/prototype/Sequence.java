/*
 * Groups weighted child operations, and executing the group hands it to its layer's processor as a
 * sequence.
 */
package com.velrevia.repository.implementation.prototype;

public final class Sequence extends WeightedOperations {

	public Sequence(AbstractOperationLayer operationLayer, String operationTypeLabelID) {
		super(operationLayer, operationTypeLabelID);
	}

	@Override
	public void execute() {
		getOperationLayer().getProcessor().executeSequence(this);
	}

	@Override
	public void executeCalledByProcessor() {
		// When a processor runs this group as a child, the call goes straight back to the
		// processor, which expands the nested sequence.
		execute();
	}
}

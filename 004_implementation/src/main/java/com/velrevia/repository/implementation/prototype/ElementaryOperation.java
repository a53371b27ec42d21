/*
 * Base for single operations: execute passes the operation to its layer's processor, which then
 * calls executeCalledByProcessor.
 */
package com.velrevia.repository.implementation.prototype;

public abstract class ElementaryOperation extends AbstractOperation {

	public ElementaryOperation(AbstractOperationLayer operationLayer, String operationTypeLabelID) {
		super(operationLayer, operationTypeLabelID);
	}

	@Override
	public final void execute() {
		getOperationLayer().getProcessor().executeOperation(this);
	}
}

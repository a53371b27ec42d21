/*
 * Base for operations that belong to one operation layer and carry a non-empty type label. Both
 * fields are fixed at construction, and toString combines them for processor log lines.
 */
package com.velrevia.repository.implementation.prototype;

import com.velrevia.lib.java.Assert;

public abstract class AbstractOperation implements IExternalOperation, IProcessorOperation {
	private final String operationTypeLabelID;
	private final AbstractOperationLayer operationLayer;

	public AbstractOperation(AbstractOperationLayer operationLayer, String operationTypeLabelID) {
		super();
		Assert.checkArgumentBeeingNotNull(operationTypeLabelID);
		Assert.checkArgumentBeeingNotNull(operationLayer);
		Assert.checkStringToBeNotEmpty(operationTypeLabelID);

		this.operationTypeLabelID = operationTypeLabelID;
		this.operationLayer = operationLayer;
	}
	
	public final AbstractOperationLayer getOperationLayer() {
		return operationLayer;
	}

	@Override
	public String toString() {
		// With layer labels "L" and "I" and the label "op", this yields "[L/I].op (" followed by
		// Object's default class-and-hash text and ")".
		return "[" + operationLayer.getOperationLayerTypeLabelID() + "/" + operationLayer.getOperationLayerImplementationLabelID() + "]."
				+ operationTypeLabelID + " (" + super.toString() + ")";
	}
}

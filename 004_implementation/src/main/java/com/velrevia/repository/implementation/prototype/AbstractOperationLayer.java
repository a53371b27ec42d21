/*
 * Holds an operation layer's processor together with its two non-empty labels. Operations reach
 * the processor through their layer, so every operation of one layer runs on the same processor.
 */
package com.velrevia.repository.implementation.prototype;

import com.velrevia.lib.java.Assert;

public class AbstractOperationLayer implements IOperationLayer {

	private final String operationLayerTypeLabelID;
	private final String operationLayerImplementationLabelID;

	private final IProcessor processor;

	public AbstractOperationLayer(IProcessor processor, String operationLayerTypeLabelID, String operationLayerImplementationLabelID) {
		super();
		Assert.checkArgumentBeeingNotNull(processor);
		Assert.checkArgumentBeeingNotNull(operationLayerTypeLabelID);
		Assert.checkArgumentBeeingNotNull(operationLayerImplementationLabelID);
		// Empty strings are rejected as well as null ones, which keeps the bracketed prefix in
		// operation toString text non-empty.
		Assert.checkStringToBeNotEmpty(operationLayerTypeLabelID);
		Assert.checkStringToBeNotEmpty(operationLayerImplementationLabelID);

		this.processor = processor;
		this.operationLayerTypeLabelID = operationLayerTypeLabelID;
		this.operationLayerImplementationLabelID = operationLayerImplementationLabelID;
	}

	/**
	 * Protected access also covers this package, which is how Sequence, Concurrency and
	 * ElementaryOperation reach the processor through getOperationLayer().
	 */
	protected final IProcessor getProcessor() {
		return processor;
	}

	@Override
	public String getOperationLayerImplementationLabelID() {
		return operationLayerImplementationLabelID;
	}

	@Override
	public String getOperationLayerTypeLabelID() {
		return operationLayerTypeLabelID;
	}

}

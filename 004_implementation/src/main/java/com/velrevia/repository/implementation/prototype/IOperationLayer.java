package com.velrevia.repository.implementation.prototype;

/**
 * Exposes an operation layer's type and implementation labels.
 */
public interface IOperationLayer {
	String getOperationLayerImplementationLabelID();
	String getOperationLayerTypeLabelID();
}

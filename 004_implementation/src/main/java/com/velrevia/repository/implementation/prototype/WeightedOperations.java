/*
 * Collects weighted child operations and sums their weights. Both package-private getters mark the
 * group initialized, and after that add is refused.
 */
package com.velrevia.repository.implementation.prototype;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.lib.java.collections.IList_;

public abstract class WeightedOperations extends AbstractOperation {
	private int totalWeight = 0;
	private final IListRW_<WeightedOperation> operationList = new ArrayList_<WeightedOperation>();
	private boolean initialized = false;

	public WeightedOperations(AbstractOperationLayer operationLayer, String operationTypeLabelID) {
		super(operationLayer, operationTypeLabelID);
	}

	public void add(int weight, AbstractOperation operation) {
		// Fails once a processor has read the list or the total, so the total always matches the
		// list it was read with.
		Assert.checkConcurrentAccess(!this.initialized);
		WeightedOperation weightedOperation = new WeightedOperation(operation, weight);
		this.operationList.add(weightedOperation);
		// For example, add(2, a) followed by add(3, b) gives a total of 5.
		this.totalWeight += weight;
	}

	/**
	 * Package-private, so only processors in this package, such as AbstractProcessor, read it and
	 * freeze the group.
	 */
	int getTotalWeight() {
		this.initialized = true;
		return this.totalWeight;
	}

	IList_<WeightedOperation> getWeightedOperations() {
		this.initialized = true;
		return operationList;
	}

}

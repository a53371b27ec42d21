/*
 * Turns grouped and per-object work into an iterator of weighted operations plus a total weight,
 * and passes them to two abstract hooks that subclasses implement. Sequence and Concurrency supply
 * their stored list. The for-each variants wrap a collection so that the factory produces one
 * operation per element, each with weight one. The final execute is the point where a processor
 * calls an operation back.
 */
package com.velrevia.repository.implementation.prototype;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.IList_;

public abstract class AbstractProcessor implements IProcessor {

	/**
	 * Lazy: the factory is asked for an operation only when next or nextObject consumes an
	 * element, so its order and count follow the underlying collection's iterator.
	 */
	private class ForEachIterator implements IIterator_<WeightedOperation> {
		private final IIterator_<Object> objectIterator;
		private final IOperationFactory operationFactory;

		private ForEachIterator(ICollection_<Object> objects, IOperationFactory operationFactory) {
			this.objectIterator = objects.iterator();
			this.operationFactory = operationFactory;
		}

		@Override
		public boolean hasNext() {
			return this.objectIterator.hasNext();
		}

		public WeightedOperation nextWeightedOperation() {
			Object objectToProcess = this.objectIterator.next();
			IProcessorOperation operation = operationFactory.getOperationFor(objectToProcess);
			WeightedOperation weightedOperation = new WeightedOperation(operation, WEIGHT_PER_ELEMENT);
			return weightedOperation;
		}


		public Object nextObject() {
			return nextWeightedOperation();
		}

		/**
		 * Removal is refused, because the wrapped elements are objects rather than operations.
		 */
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public WeightedOperation next() {
			return nextWeightedOperation();
		}
	}

	private final static int WEIGHT_PER_ELEMENT = 1;

	@Override
	public final void executeSequence(Sequence weightedOperations) {
		// Taking the list and the total both set the group's initialized flag, so any later add on
		// that group fails.
		executeSequence( (IIterator_) weightedOperations.getWeightedOperations().iterator(), weightedOperations.getTotalWeight() );
	}

	@Override
	public final void executeConcurrency(Concurrency weightedOperations) {
		executeConcurrency( (IIterator_) weightedOperations.getWeightedOperations().iterator(), weightedOperations.getTotalWeight() );
	}

	@Override
	public void executeForEachAsSequence(IList_<Object> objects, IOperationFactory operationFactory) {
		// For four objects the total is 4 and each element has weight 1. SimpleProcessor then logs
		// the boundary pairs 0/4, 1/4, 2/4, 3/4 and 4/4.
		executeSequence(new ForEachIterator(objects, operationFactory), objects.size() * WEIGHT_PER_ELEMENT );
	}

	@Override
	public void executeForEachAsConcurrency(ICollection_<Object> objects, IOperationFactory operationFactory) {
		executeConcurrency(new ForEachIterator(objects, operationFactory), objects.size() * WEIGHT_PER_ELEMENT );
	}
	

	/**
	 * Subclasses run each operation through this method, which calls back into the operation.
	 */
	protected final void execute(IProcessorOperation operation) {
		operation.executeCalledByProcessor();
	}

	protected abstract void executeSequence(IIterator_<WeightedOperation> weightedOperations, int totalWeight);

	protected abstract void executeConcurrency(IIterator_<WeightedOperation> weightedOperations, int totalWeight);

}

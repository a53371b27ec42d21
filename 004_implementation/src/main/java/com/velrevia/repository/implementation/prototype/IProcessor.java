package com.velrevia.repository.implementation.prototype;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.IList_;

/**
 * Runs single operations, weighted groups, per-element operations built by a factory, and an
 * open-ended stream of operations. Implementations call each operation back through
 * executeCalledByProcessor.
 */
public interface IProcessor {
	void executeOperation(ElementaryOperation operation);

	void executeSequence(Sequence sequence);

	void executeConcurrency(Concurrency concurrency);

	void executeForEachAsSequence(IList_<Object> objects, IOperationFactory operationFactory);

	void executeForEachAsConcurrency(ICollection_<Object> objects, IOperationFactory operationFactory);

	void executeWhile(IIterator_<IProcessorOperation> operations);
}

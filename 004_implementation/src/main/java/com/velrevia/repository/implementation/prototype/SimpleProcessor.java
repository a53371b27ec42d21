package com.velrevia.repository.implementation.prototype;

import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.locale.LocalisationUtils;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;

import java.util.Locale;

/**
 * Runs every operation on the calling thread, one after another, and logs debug lines around each.
 * Those lines carry a progress figure taken from cumulative weights. Concurrencies follow the same
 * order as sequences.
 */
public class SimpleProcessor extends AbstractProcessor {
	
	private static final ILogger logger = Logger.getLogger(SimpleProcessor.class);
	
	@Override
	public void executeWhile(IIterator_<IProcessorOperation> operationIterator) {
		logger.debug("While loop started ...");
		while(operationIterator.hasNext()) {
			IProcessorOperation operation = operationIterator.next();
			// No weights exist here, so 0, 0, 0 is passed and every progress figure prints as
			// "???".
			executeChildOperation(operation, 0, 0, 0);
		}
		logger.debug("... while loop finished.");
	}

	@Override
	protected void executeSequence(IIterator_<WeightedOperation> weightedOperationIterator, int totalWeight) {
		logger.debug("Sequence started ...");
		int currentWeight = 0;
		while(weightedOperationIterator.hasNext()) {
			WeightedOperation weightedOperation = weightedOperationIterator.next();
			// Progress uses cumulative weights. With weights 1 and 3 (total 4), the first child
			// spans 0 to 1 and the second spans 1 to 4, giving the ratios 0, 0.25, 0.25 and 1.
			int nextWeight = currentWeight + weightedOperation.getWeight();
			IProcessorOperation operation = weightedOperation.getOperation();
			executeChildOperation(operation, currentWeight, nextWeight, totalWeight);
			currentWeight = nextWeight;
		}
		logger.debug("... sequence finished.");
	}

	@Override
	protected void executeConcurrency(IIterator_<WeightedOperation> weightedOperationIterator, int totalWeight) {
		// The children run one after another on the calling thread, exactly as in executeSequence.
		logger.debug("Concurrecy started ...");
		int currentWeight = 0;
		while(weightedOperationIterator.hasNext()) {
			WeightedOperation weightedOperation = weightedOperationIterator.next();
			int nextWeight = currentWeight + weightedOperation.getWeight();
			IProcessorOperation operation = weightedOperation.getOperation();
			executeChildOperation(operation, currentWeight, nextWeight, totalWeight);
			currentWeight = nextWeight;
		}
		logger.debug("... concurrecy finished.");
	}

	@Override
	public final void executeOperation(ElementaryOperation operation) {
		executeChildOperation(operation, 0, 0, 0);
	}

	private void executeChildOperation(IProcessorOperation operation, int start, int end, int total) {
		logger.debug(toPercentage(start, total) + "% Operation " + operation + " started ...");
		
		execute(operation);
		
		logger.debug(toPercentage(end, total) + "% ... operation " + operation + " finished.");
	}

	private String toPercentage(int where, int total) {
		String percentage;
		
		// Without this guard, a zero total would make the double division yield NaN or infinity.
		if(total <= 0) {
			percentage = "???";
		} else {
			// The ratio where/total is rounded with zero digits, and three leading spaces are
			// added so the result always has at least three characters.
			percentage = "   " + LocalisationUtils.roundLocalized(Double.valueOf((double)where/(double)total), 0, false, true, Locale.getDefault());
		}
		
		// Keeping the last three characters right-aligns the figure, so "5" becomes "  5"; longer
		// text keeps only its final three characters.
		return percentage.substring(percentage.length() - 3);
	}
}

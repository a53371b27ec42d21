package com.velrevia.repository.interFace.transactions;

/**
 * Interface for listeners of events in {@link IRepositoryTransaction transactions}.
 */
public interface IRepositoryTransactionStateChangeListener {

	/**
	 * Notifies the listener that the state of the transaction has changed.
	 * 
	 * @param transaction
	 *            transaction for which the state has changed.
	 */
	public void stateChanged(IRepositoryTransaction transaction);
}

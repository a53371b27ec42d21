/*
 * Builds the pre-action for a given main action. Factories are registered per action class with
 * the transaction manager.
 */
package com.velrevia.repository.interFace.transactions;

public interface IRepositoryPreActionFactory {
	public AbstractRepositoryAction getPreAction(AbstractRepositoryAction mainAction);
}

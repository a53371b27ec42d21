/*
 * Builds the re-action for a given main action. Factories are registered per action class with the
 * transaction manager.
 */
package com.velrevia.repository.interFace.transactions;

public interface IRepositoryReActionFactory {
	public AbstractRepositoryAction getReAction(AbstractRepositoryAction mainAction);
}

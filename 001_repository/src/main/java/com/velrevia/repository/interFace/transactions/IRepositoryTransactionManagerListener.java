/*
 * The transaction manager notifies its registered listeners through this after its modification
 * list changes.
 */
package com.velrevia.repository.interFace.transactions;

public interface IRepositoryTransactionManagerListener {
	public void modificationListChanged();
}

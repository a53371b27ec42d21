/*
 * Node in a transaction's action tree. It pairs one action with its pre-action and re-action
 * nodes, its parent node and its owning transaction.
 */
package com.velrevia.repository.interFace.transactions;

import java.util.Set;

public interface IRepositoryActionStruct {
	public AbstractRepositoryAction getAction();

	public Set<? extends IRepositoryActionStruct> getPreActions();

	public Set<? extends IRepositoryActionStruct> getReActions();

	public IRepositoryActionStruct getParent();

	public IRepositoryTransaction getTransaction();

}

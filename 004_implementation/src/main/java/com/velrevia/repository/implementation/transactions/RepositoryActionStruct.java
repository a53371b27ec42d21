/*
 * Holds one action of a transaction together with its parent structure and two sets of related
 * action structures, the pre-actions and re-actions, all fixed at construction. The short
 * constructor gives an action with no related actions. The long one, which accepts only a
 * RepositoryTPTransaction, takes both sets and exposes them read-only.
 */
package com.velrevia.repository.implementation.transactions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.transactions.AbstractRepositoryAction;
import com.velrevia.repository.interFace.transactions.IRepositoryActionStruct;
import com.velrevia.repository.interFace.transactions.IRepositoryTransaction;

import java.util.Collections;
import java.util.Set;

public class RepositoryActionStruct implements IRepositoryActionStruct {

	private final AbstractRepositoryAction action;
	/**
	 * These are raw sets; the long constructor checks that their elements are
	 * RepositoryActionStruct instances.
	 */
	private final Set preActions;
	private final Set reActions;
	/**
	 * May be null, because neither constructor checks it.
	 */
	private final IRepositoryActionStruct parent;
	private final IRepositoryTransaction transaction;

	public RepositoryActionStruct(
			final AbstractRepositoryAction action,
			final IRepositoryActionStruct parentStruct,
			final IRepositoryTransaction transaction) {


		Assert.checkArgumentBeeingNotNull(action);
		Assert.checkArgumentBeeingNotNull(transaction);

		this.action = action;
		// Collections.EMPTY_SET is a shared immutable set, so a struct built this way can never
		// hold related actions.
		preActions = Collections.EMPTY_SET;
		reActions = Collections.EMPTY_SET;
		parent = parentStruct;
		this.transaction = transaction;
	}

	public RepositoryActionStruct(
			final AbstractRepositoryAction action,
			final IRepositoryActionStruct parentStruct,
			final RepositoryTPTransaction transaction,
			final Set preActions,
			final Set reActions) {

		Assert.checkArgumentBeeingNotNull(action);
		Assert.checkArgumentBeeingNotNull(transaction);
		Assert.checkArgumentBeeingNotNull(preActions);
		Assert.checkCollectionArgumentToContainACertainType(preActions, RepositoryActionStruct.class);
		Assert.checkArgumentBeeingNotNull(reActions);
		Assert.checkCollectionArgumentToContainACertainType(reActions, RepositoryActionStruct.class);

		this.action = action;
		// unmodifiableSet wraps the set rather than copying it, so later changes the caller makes
		// to the passed sets still show through the getters.
		this.preActions = Collections.unmodifiableSet(preActions);
		this.reActions = Collections.unmodifiableSet(reActions);
		parent = parentStruct;
		this.transaction = transaction;
	}

	public AbstractRepositoryAction getAction() {
		return action;
	}

	public Set getPreActions() {
		return preActions;
	}

	public Set getReActions() {
		return reActions;
	}

	public IRepositoryActionStruct getParent() {
		return parent;
	}

	public IRepositoryTransaction getTransaction() {
		return transaction;
	}
}

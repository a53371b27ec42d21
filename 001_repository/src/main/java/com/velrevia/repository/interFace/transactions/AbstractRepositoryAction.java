package com.velrevia.repository.interFace.transactions;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;

/**
 * <p>
 * This is the base class for actions that can be executed and undone by a {@link IRepositoryTransactionManager}. This class is also used
 * to register actions that should be executed and undone together with another actions.
 * <p>
 * A transaction can hold actions and the following implicit actions.
 * <ul>
 * <li>Actions that are referenced by one of the actions in a transaction (sub actions)
 * <li>Actions that are need to execute an action of the transaction
 * <li>Actions that refer to one of the actions of the transaction
 * </ul>
 * 
 * When a transaction is executed, the execution method {@link #execute(IRepositoryTransactionContext)} of all actions of the transaction
 * are called in the order of the appending.
 */

public abstract class AbstractRepositoryAction implements Cloneable{

	public AbstractRepositoryAction() {
		super();
	}

	/**
	 * Called for each action of a transaction in append order; lock, permission and snapshot
	 * failures surface as the declared exceptions.
	 */
	public abstract void execute(final IRepositoryTransactionContext transactionContext) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied;
	
	/**
	 * Returns the name of this action.
	 * 
	 * @return name of this action.
	 */
	public abstract String getName();
	
	/**
	 * Object.clone makes a shallow copy, so subclass fields that hold mutable objects are shared
	 * between the original and the clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		final AbstractRepositoryAction clone = (AbstractRepositoryAction) super.clone();
		return clone;
	}

}

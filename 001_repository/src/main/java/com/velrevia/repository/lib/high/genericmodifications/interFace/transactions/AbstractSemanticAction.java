/*
 * Base for actions run inside a repository transaction.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.transactions;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.transactions.AbstractRepositoryAction;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionContext;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;

public abstract class AbstractSemanticAction extends AbstractRepositoryAction {

	/**
	 * Re-declared abstract so every concrete subclass must supply its own execution against the
	 * given transaction context. The throws clause fixes the four checked exceptions a subclass
	 * may raise.
	 */
	@Override
	public abstract void execute(final IRepositoryTransactionContext transactionContext)
	throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied;

	/**
	 * Likewise abstract, so each subclass supplies its own name.
	 */
	@Override
	public abstract String getName();
}

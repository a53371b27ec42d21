/*
 * Moves a repository object under a new parent inside a transaction and can undo that move.
 * execute resolves both references against the snapshot, checks that the new parent's type is
 * allowed as a parent of the object's type, moves the object, remembers the old parent and then
 * records name and move-path locks. rollback moves the object back to that remembered parent.
 * execute must therefore run before rollback, which relies on oldParent being set.
 */
package com.velrevia.repository.implementation.transactions.actions;

import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.implementation.transactions.AbstractElementaryAction;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IParentRepositoryRelationContributionType;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectReferenceCannotBeResolved;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class REAMoveObject extends AbstractElementaryAction {

	private static final ILogger logger = Logger.getLogger(REAMoveObject.class);

	private IRepositoryObjectReference objectToMoveReference;
	private IRepositoryObjectReference newParentReference;
	/**
	 * Set by execute right after the move and cleared by rollback, so a second rollback without a
	 * new execute trips its assertion when assertions are enabled.
	 */
	private IRepositoryObject oldParent;

	public REAMoveObject(final IRepositoryObjectReference objectToMove, final IRepositoryObjectReference newParent) {
		this.objectToMoveReference = objectToMove;
		this.newParentReference = newParent;
	}

	@Override
	public void execute(final IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied,
	EXLockDenied {
		assert objectToMoveReference != null;
		assert newParentReference != null;

		// Both types come from the type IDs carried in the references, so the compatibility check
		// works on types rather than on resolved objects.
		final IRepositoryObjectType objectToMoveObjectType = snapshot.getTypeManager().getObjectType(objectToMoveReference.getObjectTypeID());
		final IRepositoryObjectType newParentObjectType = snapshot.getTypeManager().getObjectType(newParentReference.getObjectTypeID());

		final IRepositoryObject objectToMove = RepositoryReferences.getObjectFromReference(objectToMoveReference, snapshot);
		final IRepositoryObject newParentObject = RepositoryReferences.getObjectFromReference(newParentReference, snapshot);
		// Captured before the move so it still denotes the old parent's attribute set; the lock
		// path below needs both the old and the new one.
		final IRepositoryAttributeSet oldParentAS = objectToMove.getParentAttributeSet();

		boolean isCompatibleParent = false;
		// check if new parent can be parent of object to move
		for (final IParentRepositoryRelationContributionType parentRCType : objectToMoveObjectType.getParentRelationContributionTypesToParentObjectTypes()) {
			if (parentRCType.getRelatedObjectType().isSuperTypeOf(newParentObjectType)) {
				isCompatibleParent = true;
				break;
			}
		}

		if (isCompatibleParent) {
			snapshot.moveObject(objectToMove, newParentObject);
			// Set before the lock step so that the rollback in the catch block can move the object
			// back.
			oldParent = oldParentAS.getObject();

			try {
				final List<AbstractRepositoryLockSample> locks = new ArrayList<AbstractRepositoryLockSample>();

				locks.addAll(Arrays.asList(LockHelper.lockNames(objectToMove)));
				// The second attribute set is read after moveObject, so it belongs to the new
				// parent.
				locks.addAll(Arrays.asList(LockHelper.lockMovePath(objectToMove, oldParentAS, objectToMove.getParentAttributeSet())));

				setLocks(locks.toArray(new AbstractRepositoryLockSample[locks.size()]));
			} catch (final EXNotReproducibleSnapshot e) {
				logger.error("Error getting locks for moving object", e);
				rollback(snapshot);
				throw e;
			}
		} else {
			// Unchecked, so it escapes even though it is not in the throws clause, and nothing has
			// been moved yet.
			throw new RuntimeException("New parant not capable for the object type of object to move (new child).");
		}
	}

	@Override
	public void rollback(final IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXPermissionDenied,
	EXLockDenied, EXTransactionExecution {
		assert objectToMoveReference != null;
		assert oldParent != null;

		IRepositoryObject objectToMove;
		try {
			// Resolved again from the reference against the given snapshot rather than reused from
			// execute; an unresolvable reference is rethrown unchecked.
			objectToMove = RepositoryReferences.getObjectFromReference(objectToMoveReference, snapshot);
		} catch (final EXObjectReferenceCannotBeResolved e) {
			throw new RuntimeException(e);
		}

		snapshot.moveObject(objectToMove, oldParent);
		// Cleared so the action holds no old parent once the move is undone.
		oldParent = null;
	}

	@Override
	public String getName() {
		return "Move Object Action";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		// The two references are assigned from this instance, so the clone shares the same
		// reference objects rather than copies.
		final REAMoveObject clone = (REAMoveObject) super.clone();
		clone.objectToMoveReference = objectToMoveReference;
		clone.newParentReference = newParentReference;
		return clone;
	}
}

/*
 * Describes a lock of a given RepositoryObjectLockType on one repository object. The object is
 * identified by its type ID and a sample of its ID attribute set, and the lock also holds the
 * snapshot ID the object reports for that lock type. Four factory methods each null-check the
 * object and fix one lock type, then the private constructor derives the parts from the live
 * object; the public constructor rebuilds a lock from stored values. RepositoryLocks lets two
 * locks on the same object coexist only when RepositoryObjectLockType.isCompatible accepts their
 * types.
 */
package com.velrevia.repository.implementation.lock;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryObjectLockSample;
import com.velrevia.repository.interFace.data.lock.RepositoryObjectLockType;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

public class RepositoryObjectLockSample extends AbstractRepositoryObjectLockSample{
	private final RepositoryObjectLockType lockType;
	private final IRepositoryPropertySetSample objectID;
	private final IRepositoryObjectTypeID objectTypeID;
	private final IRepositoryPropertySetSample snapshotID;
	
	public RepositoryObjectLockSample(final RepositoryObjectLockType lockType, final IRepositoryObjectTypeID objectTypeID, 
													final IRepositoryPropertySetSample objectID, final IRepositoryPropertySetSample snapshotID) {
		this.lockType = lockType;
		this.objectID = objectID;
		this.objectTypeID = objectTypeID;
		this.snapshotID = snapshotID;
	}
	
	private RepositoryObjectLockSample(final IRepositoryObject objectToLock, final RepositoryObjectLockType type) throws EXNotReproducibleSnapshot {
		assert objectToLock != null;
		assert type != null;
		
		this.lockType = type;
		final IRepositoryObjectType objectType = objectToLock.getObjectType(); 
		// Identifies the object by a sample of the attribute set that its type names as the ID
		// set; RepositoryLocks compares these samples with RepositorySamples.isEqual.
		this.objectID = objectToLock.getAttributeSet(objectType.getIDAttributeSetType()).sample();
		this.objectTypeID = objectType.getRepositoryObjectTypeID();
		// The snapshot lookup receives the lock type, so its answer can differ between, for
		// example, a shared and an exclusive lock on the same object.
		this.snapshotID = objectToLock.getSnapshotIDOfLastModification(type);
		
		assert this.objectID != null && this.objectTypeID != null && this.lockType != null;
	}

	public RepositoryObjectLockType getLockType() {
		return this.lockType;
	}

	public IRepositoryPropertySetSample getObjectID() {
		return this.objectID;
	}

	public IRepositoryObjectTypeID getObjectTypeID() {
		return this.objectTypeID;
	}

	public IRepositoryPropertySetSample getBasedSnapshotID() {
		return this.snapshotID;
	}
	
	/**
	 * The factories differ only in the lock type they fix: SHARED here, then MOVE_SHARED,
	 * MOVE_EXCLUSIVE and EXCLUSIVE below.
	 */
	public static AbstractRepositoryObjectLockSample createSharedLock(final IRepositoryObject objectToLock) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(objectToLock);
		
		return new RepositoryObjectLockSample(objectToLock, RepositoryObjectLockType.SHARED); 
	}

	public static AbstractRepositoryObjectLockSample createMoveSharedLock(final IRepositoryObject objectToLock) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(objectToLock);
		
		return new RepositoryObjectLockSample(objectToLock, RepositoryObjectLockType.MOVE_SHARED); 
	}

	public static AbstractRepositoryObjectLockSample createMoveExclusiveLock(final IRepositoryObject objectToLock) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(objectToLock);
		
		return new RepositoryObjectLockSample(objectToLock, RepositoryObjectLockType.MOVE_EXCLUSIVE); 
	}

	public static AbstractRepositoryObjectLockSample createExclusiveLock(final IRepositoryObject objectToLock) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(objectToLock);
		
		return new RepositoryObjectLockSample(objectToLock, RepositoryObjectLockType.EXCLUSIVE); 
	}
}

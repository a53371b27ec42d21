/*
 * Describes a lock on one cross-link relation as an immutable pair: a reference to the relation
 * and the snapshot ID at which the relation was last modified. A lock is either rebuilt from
 * stored parts through the public constructor or derived from a live relation through createLock.
 * createLock null-checks the argument before the private constructor reads it. RepositoryLocks
 * decides conflicts between such locks by comparing the relation references only.
 */
package com.velrevia.repository.implementation.lock;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.lock.AbstractCrossLinkRepositoryRelationLockSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationReference;

public class CrossLinkRepositoryRelationLockSample extends AbstractCrossLinkRepositoryRelationLockSample {
	
	private final ICrossLinkRepositoryRelationReference relation;
	/**
	 * Kept for callers through getBasedSnapshotID; lock conflict checks ignore it.
	 */
	private final IRepositoryPropertySetSample snapshotID;
	
	public CrossLinkRepositoryRelationLockSample(final ICrossLinkRepositoryRelationReference relation, final IRepositoryPropertySetSample snapshotID) {
		this.relation = relation;
		this.snapshotID = snapshotID;
	}

	/**
	 * Fetching the last-modification snapshot can throw EXNotReproducibleSnapshot, which passes
	 * out through createLock.
	 */
	private CrossLinkRepositoryRelationLockSample(final ICrossLinkRepositoryRelation relationToLock) throws EXNotReproducibleSnapshot {
		assert relationToLock != null;
		
		this.relation = new CrossLinkRepositoryRelationReference(relationToLock);
		this.snapshotID = relationToLock.getSnapshotIDOfLastModification();
		
		assert this.relation != null;
	}

	public ICrossLinkRepositoryRelationReference getRelation() {
		return this.relation;
	}

	public IRepositoryPropertySetSample getBasedSnapshotID() {
		return this.snapshotID;
	}
	
	public static AbstractCrossLinkRepositoryRelationLockSample createLock(final ICrossLinkRepositoryRelation relationToLock) throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(relationToLock);
		
		return new CrossLinkRepositoryRelationLockSample(relationToLock); 
	}
}

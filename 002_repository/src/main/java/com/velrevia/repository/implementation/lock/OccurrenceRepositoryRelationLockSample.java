/*
 * Describes a lock on one occurrence relation as an immutable pair: a reference to the relation
 * and the snapshot ID at which the relation was last modified. A lock is rebuilt from stored parts
 * through the first constructor or derived from a live relation. Deriving goes either directly
 * through the second constructor or through createLock, which first null-checks the argument.
 */
package com.velrevia.repository.implementation.lock;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.lock.AbstractOccurrenceRepositoryRelationLockSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.lib.high.implementation.access.OccurrenceRepositoryRelationReference;

public class OccurrenceRepositoryRelationLockSample extends
		AbstractOccurrenceRepositoryRelationLockSample {
	private final IOccurrenceRepositoryRelationReference relation;
	private final IRepositoryPropertySetSample snapshotID;

	public OccurrenceRepositoryRelationLockSample(final IOccurrenceRepositoryRelationReference relation, final IRepositoryPropertySetSample snapshotID) {
		this.relation = relation;
		this.snapshotID = snapshotID;
	}

	/**
	 * This constructor is public, so a caller that skips createLock gets only the assert, which is
	 * inactive unless assertions are enabled.
	 */
	public OccurrenceRepositoryRelationLockSample(final IOccurrenceRepositoryRelation relationToLock)
	throws EXNotReproducibleSnapshot {
		assert relationToLock != null;

		this.relation = new OccurrenceRepositoryRelationReference(relationToLock);
		// May throw EXNotReproducibleSnapshot, in which case no lock object is created.
		this.snapshotID = relationToLock.getSnapshotIDOfLastModification();

		assert this.relation != null;
	}

	public IRepositoryPropertySetSample getBasedSnapshotID() {
		return this.snapshotID;
	}

	public IOccurrenceRepositoryRelationReference getRelation() {
		return this.relation;
	}

	public static AbstractOccurrenceRepositoryRelationLockSample createLock(final IOccurrenceRepositoryRelation relationToLock)
	throws EXNotReproducibleSnapshot {
		Assert.checkArgumentBeeingNotNull(relationToLock);

		return new OccurrenceRepositoryRelationLockSample(relationToLock); 
	}
}

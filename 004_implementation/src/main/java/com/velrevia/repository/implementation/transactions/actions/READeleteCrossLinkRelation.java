/*
 * Deletes one cross-link relation as a reversible transaction step. execute resolves the reference
 * in the snapshot, deletes the relation, keeps a sample of it and then takes its locks. rollback
 * recreates the relation from that sample, which is the only state passed from execute to
 * rollback.
 */
package com.velrevia.repository.implementation.transactions.actions;

import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.implementation.transactions.AbstractElementaryAction;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;

public class READeleteCrossLinkRelation extends AbstractElementaryAction {

	private static final ILogger logger = Logger.getLogger(READeleteCrossLinkRelation.class);
	
	private ICrossLinkRepositoryRelationReference relationToDeleteReference;
	/**
	 * Set by execute right after the delete and cleared by rollback.
	 */
	private ICrossLinkRepositoryRelationSample deletedRelation;

	public READeleteCrossLinkRelation(ICrossLinkRepositoryRelationReference relationToDelete) {
		super();
		this.relationToDeleteReference = relationToDelete;
	}

	@Override
	public void execute(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
		assert this.relationToDeleteReference != null;

		ICrossLinkRepositoryRelation relationToDelete = RepositoryReferences.getRelationFromReference(this.relationToDeleteReference, snapshot);
		
		assert relationToDelete != null;

		snapshot.deleteRelation(relationToDelete);
		// The sample is taken from the relation object still held after deleteRelation; rollback
		// needs it to rebuild the relation.
		this.deletedRelation = relationToDelete.sample();
		
		// If locking fails with EXNotReproducibleSnapshot, the deletion is undone at once before
		// the exception is rethrown.
		try {
			this.setLocks(LockHelper.lockCrossLinkRelation(relationToDelete));
		} catch (EXNotReproducibleSnapshot e) {
			logger.error("Error getting locks for delete relation", e);
			this.rollback(snapshot);
			throw e;
		}
	}

	@Override
	public void rollback(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied, EXTransactionExecution {
		assert this.deletedRelation != null;
		
		snapshot.createRelation(this.deletedRelation);

		// Clearing the sample makes a second rollback, without a new execute in between, fail the
		// assertion above.
		this.deletedRelation = null;
	}

	@Override
	public String getName() {
		return "Delete Relation Action";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		READeleteCrossLinkRelation clone = (READeleteCrossLinkRelation) super.clone();

		// do not require to clone the values
		clone.relationToDeleteReference = this.relationToDeleteReference;

		return clone;
	}

}

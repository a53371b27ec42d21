/*
 * Elementary transaction action that creates one cross-link relation from a sample and can undo
 * that creation. execute checks that the relation type exists and can be instantiated, that the
 * sample fits the type, that every related object is in the snapshot and that no equal relation
 * exists yet. It then creates the relation and records the locks from
 * LockHelper.lockCrossLinkRelation through setLocks. rollback finds the created relation again by
 * its sample and deletes it, so it only works after creation has succeeded.
 */
package com.velrevia.repository.implementation.transactions.actions;

import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.implementation.transactions.AbstractElementaryAction;
import com.velrevia.repository.interFace.data.RepositoryRelations;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.transactions.exceptions.EXCrossLinkRelationNotInstanciable;
import com.velrevia.repository.interFace.transactions.exceptions.EXMissingCrossLinkTarget;
import com.velrevia.repository.interFace.transactions.exceptions.EXRelationAlreadyExists;
import com.velrevia.repository.interFace.transactions.exceptions.EXRelationTypeDoesNotExist;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationReference;

public class REACreateCrossLinkRelation extends AbstractElementaryAction {

	private static final ILogger logger = Logger.getLogger(REACreateCrossLinkRelation.class);

	/**
	 * Not final because clone assigns it; the clone and the original share the same sample
	 * instance.
	 */
	private ICrossLinkRepositoryRelationSample relationToCreate;

	/**
	 * Stores the sample as given; a null sample is caught only by the assertions in execute and
	 * rollback.
	 */
	public REACreateCrossLinkRelation(final ICrossLinkRepositoryRelationSample relationToCreateSample) {
		this.relationToCreate = relationToCreateSample;
	}

	@Override
	public void execute(final IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
		assert this.relationToCreate != null;
		final IRepositoryTypeManagerRO typeManagerRO = snapshot.getTypeManager();
		final IRepositoryRelationTypeID relationTypeId = this.relationToCreate.getRelationTypeID();
		final ICrossLinkRepositoryRelationType repositoryRelationType = typeManagerRO.findCrossLinkRelationType(relationTypeId);

		if (repositoryRelationType == null) {
			throw new EXRelationTypeDoesNotExist(relationTypeId);
		}
		if (!repositoryRelationType.canBeInstanciated()) {
			throw new EXCrossLinkRelationNotInstanciable(relationTypeId);
		}
		RepositorySamples.checkIfIsOfType(this.relationToCreate, repositoryRelationType);

		// Sized to the role count and keyed with the role-ID equality hasher. All missing targets
		// are gathered before throwing, so one exception reports every absent object; two roles
		// with unknown IDs give a map of two entries.
		final IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2missingObjectIDs = new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(this.relationToCreate.getRelationContributionRoleIDs().size(),
				IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		for (final IRepositoryRelationContributionRoleID roleID : this.relationToCreate.getRelationContributionRoleIDs()) {
			final IRepositoryPropertySetSample objectId = this.relationToCreate.getObjectID(roleID);
			final ICrossLinkRepositoryRelationContributionType rcType = repositoryRelationType.getRelationContributionType(roleID);
			final IRepositoryObjectType objectType = rcType.getRelatedObjectType();

			// Looks up the target by the object type the contribution type expects plus the ID
			// sample carried in the relation sample.
			final IRepositoryObject relatedObject = snapshot.findRepositoryObject(objectType, objectId);
			if (relatedObject == null) {
				roleID2missingObjectIDs.put(roleID, objectId);
			}
		}
		if (!roleID2missingObjectIDs.isEmpty()) {
			throw new EXMissingCrossLinkTarget(new CrossLinkRepositoryRelationReference(this.relationToCreate), roleID2missingObjectIDs);
		}

		// The duplicate check runs only after all targets are found, so a missing target is
		// reported ahead of an existing relation.
		final ICrossLinkRepositoryRelation relationAlreadyExist = RepositoryRelations.findCrossLinkRelation(this.relationToCreate, snapshot);
		if (relationAlreadyExist != null) {
			throw new EXRelationAlreadyExists(relationAlreadyExist.sample());
		}

		// All fine, creation...
		snapshot.createRelation(this.relationToCreate);

		try {
			// Locks the relation as stored in the snapshot, found again by its sample after
			// createRelation, not the sample itself.
			setLocks(LockHelper.lockCrossLinkRelation(RepositoryRelations.findCrossLinkRelation(this.relationToCreate, snapshot)));
		} catch (final EXNotReproducibleSnapshot e) {
			logger.error("Error getting locks for create relation", e);
			// Deletes the relation just created before rethrowing, so a failure while locking
			// leaves no relation behind.
			rollback(snapshot);
			throw e;
		}
	}

	@Override
	public void rollback(final IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXPermissionDenied, EXLockDenied, EXTransactionExecution {
		assert this.relationToCreate != null;
		// Finding by sample relies on the relation created by execute still being in the snapshot,
		// which the assertion checks.
		final ICrossLinkRepositoryRelation createdRelation = RepositoryRelations.findCrossLinkRelation(this.relationToCreate, snapshot);
		assert createdRelation != null;
		snapshot.deleteRelation(createdRelation);
	}

	@Override
	public String getName() {
		return "Create New Relation Action";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies the action's base state, and the sample reference is then set to the
		// same instance.
		final REACreateCrossLinkRelation clone = (REACreateCrossLinkRelation) super.clone();
		clone.relationToCreate = this.relationToCreate;
		return clone;
	}
}

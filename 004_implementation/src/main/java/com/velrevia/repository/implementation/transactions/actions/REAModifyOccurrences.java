/*
 * Replaces occurrence relations that belong to one occurrence relation contribution: a given set
 * of existing relations is deleted and a given set of relation samples is created in one snapshot
 * call. execute first checks every delete and create entry against the contribution, then samples
 * the relations about to be deleted, applies the change and locks both the deleted and the created
 * relations. rollback swaps the roles, deleting what was created and recreating the deleted
 * relations from the saved samples, so deletedRelations is the state handed from execute to
 * rollback.
 */
package com.velrevia.repository.implementation.transactions.actions;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.implementation.transactions.AbstractElementaryAction;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.RepositoryRelations;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.lock.AbstractRepositoryLockSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.transactions.exceptions.EXOccurrenceObjectIDsDiffer;
import com.velrevia.repository.interFace.transactions.exceptions.EXOccurrenceRelationTypeIDsDiffer;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.OccurrenceRelationContribution;
import com.velrevia.repository.lib.high.implementation.access.OccurrenceRepositoryRelationReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class REAModifyOccurrences extends AbstractElementaryAction {
	/**
	 * Source of the expected relation type and containing object ID that every entry is checked
	 * against, and the owner passed to modifyOccurrences.
	 */
	private final OccurrenceRelationContribution occRelationContribution;

	private final ICollection_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete;
	private final ICollection_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToCreate;

	/**
	 * Samples of the relations removed by the most recent execute; rollback recreates them from
	 * these.
	 */
	private ICollectionRW_<IOccurrenceRepositoryRelationSample> deletedRelations = new ArrayList_();

	public REAModifyOccurrences(final OccurrenceRelationContribution occRelationContribution,
			final ICollection_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete,
			final ICollection_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToCreate) {

		this.occRelationContribution = occRelationContribution;

		this.occurrenceRelationsToDelete = occurrenceRelationsToDelete;
		this.occurrenceRelationsToCreate = occurrenceRelationsToCreate;

	}

	@Override
	public void execute(final IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXTransactionExecution,
		EXPermissionDenied, EXLockDenied {

		// The expected relation type is the one related to the occurring relation contribution
		// type of the property type behind this contribution.
		final IRepositoryRelationTypeID occurringRCTypeRelationTypeID = this.occRelationContribution
			.getOccurrenceRCType().getRelatedPropertyType().getOccuringRelationContributionType()
			.getRelatedRelationType().getRepositoryRelationTypeID();

		// ID of the object holding the occurrences; every entry must name this same object.
		final IRepositoryPropertySetSample propertyRelatedObjectID = this.occRelationContribution
			.getOccurrenceContainingObjectObjectID();

		// Validation covers all deletions and all creations before anything is read from or
		// written to the snapshot, so a mismatching entry fails the action with no change made.
		for (final IOccurrenceRepositoryRelationReference occurrenceRelationToDelete : this.occurrenceRelationsToDelete) {

			final IRepositoryPropertySetSample objectIDofOccurrenceContainingObject = occurrenceRelationToDelete
				.getObjectIDofOccurrenceContainingObject();

			doChecks(occurrenceRelationToDelete.getRelationTypeID(), occurringRCTypeRelationTypeID,
				objectIDofOccurrenceContainingObject, propertyRelatedObjectID);

		}

		for (final IOccurrenceRepositoryRelationSample occurrenceRelationToCreate : this.occurrenceRelationsToCreate) {

			final IRepositoryPropertySetSample objectIDofOccurrenceContainingObject = occurrenceRelationToCreate
				.getObjectIDofOccurrenceContainingObject();

			doChecks(occurrenceRelationToCreate.getRelationTypeID(), occurringRCTypeRelationTypeID,
				objectIDofOccurrenceContainingObject, propertyRelatedObjectID);

		}

		// save occurrence relations to delete for transaction locks
		final ICollectionRW_<IOccurrenceRepositoryRelation> deletedRelationsToLock = new ArrayList_();
		// Cleared so that a repeated execute holds only samples from the current run.
		this.deletedRelations.clear();

		// Each relation to delete is resolved and sampled before modifyOccurrences runs, so the
		// lock targets and the rollback samples reflect the state before the change.
		for (final IOccurrenceRepositoryRelationReference occurrenceRelationToDelete : this.occurrenceRelationsToDelete) {
			final IOccurrenceRepositoryRelation deletedRelation = RepositoryReferences.getFromReference(
				occurrenceRelationToDelete, snapshot);

			deletedRelationsToLock.add(deletedRelation);
			this.deletedRelations.add(deletedRelation.sample());

		}

		// modify occurrences of snapshot
		snapshot.modifyOccurrences(this.occRelationContribution, this.occurrenceRelationsToDelete,
			this.occurrenceRelationsToCreate);

		// Deleted relations are locked through the objects resolved earlier, created ones by
		// finding them from their samples in the changed snapshot; if EXNotReproducibleSnapshot
		// arises, rollback undoes the modification before the exception is rethrown.
		try {
			final Collection<AbstractRepositoryLockSample> locks = new ArrayList<AbstractRepositoryLockSample>();

			for (final IOccurrenceRepositoryRelation deletedRelationToLock : deletedRelationsToLock) {
				locks.addAll(Arrays.asList(LockHelper.lockOccurrenceRelation(deletedRelationToLock)));
			}

			for (final IOccurrenceRepositoryRelationSample occurrenceRelationToCreate : this.occurrenceRelationsToCreate) {
				locks.addAll(Arrays.asList(LockHelper.lockOccurrenceRelation(RepositoryRelations
					.findOccurrenceRelation(occurrenceRelationToCreate, snapshot))));
			}

			setLocks(locks.toArray(new AbstractRepositoryLockSample[locks.size()]));

		} catch (final EXNotReproducibleSnapshot e) {
			rollback(snapshot);
			throw e;
		}

	}

	/**
	 * Throws EXOccurrenceRelationTypeIDsDiffer when the entry's relation type differs from the
	 * expected one, otherwise EXOccurrenceObjectIDsDiffer when its containing object ID doesn't
	 * represent the same property set as the contribution's. Both exceptions carry the property
	 * type ID and object type ID taken from the contribution. The relation type check runs first,
	 * so an entry wrong on both counts reports the type mismatch.
	 */
	private void doChecks(final IRepositoryRelationTypeID occurrenceRelationRelationTypeID,
			final IRepositoryRelationTypeID occurringRCTypeRelationTypeID,
			final IRepositoryPropertySetSample objectIDofOccurrenceContainingObject,
			final IRepositoryPropertySetSample propertyRelatedObjectID) throws EXTransactionExecution {

		if (!IRepositoryRelationTypeID.IS_EQUAL_RELATION_TYPE_ID_HASHER.isEqual(occurrenceRelationRelationTypeID,
			occurringRCTypeRelationTypeID)) {

			final IRepositoryObjectTypeID objectTypeID = this.occRelationContribution.getOccurrenceRCType()
				.getRelatedPropertyType().getAttributeSetType().getObjectType().getRepositoryObjectTypeID();

			final IRepositoryPropertyTypeID propertyTypeID = this.occRelationContribution.getOccurrenceRCType()
				.getRelatedPropertyType().getRepositoryPropertyTypeID();

			throw new EXOccurrenceRelationTypeIDsDiffer(occurrenceRelationRelationTypeID,
				occurringRCTypeRelationTypeID, propertyTypeID, objectTypeID, objectIDofOccurrenceContainingObject,
				propertyRelatedObjectID);

		}

		if (!IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(
			objectIDofOccurrenceContainingObject, propertyRelatedObjectID)) {

			final IRepositoryObjectTypeID objectTypeID = this.occRelationContribution.getOccurrenceRCType()
				.getRelatedPropertyType().getAttributeSetType().getObjectType().getRepositoryObjectTypeID();

			final IRepositoryPropertyTypeID propertyTypeID = this.occRelationContribution.getOccurrenceRCType()
				.getRelatedPropertyType().getRepositoryPropertyTypeID();

			throw new EXOccurrenceObjectIDsDiffer(objectIDofOccurrenceContainingObject, propertyRelatedObjectID,
				propertyTypeID, objectTypeID);

		}

	}

	@Override
	public void rollback(final IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot, EXPermissionDenied,
		EXLockDenied, EXTransactionExecution {
		// For example, if execute deleted relation A and created B, this finds B in the snapshot
		// from its sample, wraps it in a reference to delete, and passes A's saved sample to be
		// created again, all in one modifyOccurrences call. The assertion expects each created
		// relation to still be present.
		final ICollectionRW_<IOccurrenceRepositoryRelationReference> createdRelations = new ArrayList_();
		for (final IOccurrenceRepositoryRelationSample occurrenceRelationToCreate : this.occurrenceRelationsToCreate) {
			final IOccurrenceRepositoryRelation occurrenceRelation = RepositoryRelations.findOccurrenceRelation(
				occurrenceRelationToCreate, snapshot);
			assert occurrenceRelation != null;
			createdRelations.add(new OccurrenceRepositoryRelationReference(occurrenceRelation));
		}

		snapshot.modifyOccurrences(this.occRelationContribution, createdRelations, this.deletedRelations);
	}

	@Override
	public String getName() {
		return "Modify Occurrence Action"; //$NON-NLS-1$
	}

	/**
	 * The clone gets its own list of deleted relations, so rolling back one copy restores only
	 * what that copy deleted.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		final REAModifyOccurrences clone = (REAModifyOccurrences) super.clone();
		clone.deletedRelations = new ArrayList_();
		return clone;
	}
}

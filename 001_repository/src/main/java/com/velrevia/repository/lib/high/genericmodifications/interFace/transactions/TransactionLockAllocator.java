/*
 * Asks the repository's lock manager for every lock a complex generic modification needs, working
 * through object creations, deletions, cross-link relation creations and deletions, category
 * changes, property changes and occurrence relation changes, in that order. Each granted lock goes
 * into one shared list. Each denial becomes a non-fatal message, while a reference that cannot be
 * resolved to an object becomes a fatal message. If an exception escapes, or any fatal message was
 * recorded, every lock taken so far is released. Otherwise the locks and the denial messages go
 * back to the caller together.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.transactions;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationsReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.ILockDeprecated;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.ILocksAndPermissionsManagerDeprecated;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.AbstractEXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockForCrossLinkRelationDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockForObjectOperationDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockForOccurrenceModificationDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.ObjectOperation;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.exceptions.MessageSet;
import com.velrevia.repository.interFace.importexport.exceptions.EXMissingObject;
import com.velrevia.repository.interFace.importexport.exceptions.EXMissingParent;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectReferenceCannotBeResolved;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationReference;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationsReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReferenceWithIDDefiningObjectTypeID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Static-only helper; every piece of state lives in the locals of a single allocateLocks call and
 * is passed down to the private helper.
 */
public class TransactionLockAllocator {

	private TransactionLockAllocator() {
		// only static methods
	}

	/**
	 * Returns either the fatal messages with an empty lock list, or the denial messages (possibly
	 * empty) with all locks granted. In the second case the locks are not released here, so they
	 * stay held for the caller. EXNotReproducibleSnapshot is not caught: it leaves the method
	 * after the finally block has released the locks gathered so far.
	 */
	public static Tuple<IMessageSet, Collection<ILockDeprecated>> allocateLocks(RSAComplexGenericModification complexTransaction, IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {
		// Lock denials collect here; they don't stop the allocation, so one call can report every
		// conflict at once.
		final MessageSet messages = new MessageSet();
		// Unresolvable references collect here; any entry makes the whole allocation fail, even
		// when a lock was granted.
		final MessageSet fatalException = new MessageSet();
		final Collection<ILockDeprecated> locks = new ArrayList<ILockDeprecated>();

		final ILocksAndPermissionsManagerDeprecated locksAndPermissionsMgr = repositorySnapshot.getRepositoryInterface().getLocksAndPermissionsManagerDeprecated();
		final IRepositoryTypeManagerRO typeManager = repositorySnapshot.getTypeManager();

		// Set only after every loop has run, so the finally block can tell a normal exit from an
		// exception escaping mid-allocation.
		boolean allocationFinished = false;
		try {

			/////////////////
			// objects to create

			final ISet_<IRepositoryObjectReference> allObjectsToCreate = TransactionHelper.determineObjectsToCreate(complexTransaction, repositorySnapshot);

			// A create lock is requested only against a parent that already exists. For example,
			// if A is created under existing P and B under A, and A's reference is in
			// allObjectsToCreate, then only A asks for a lock on P, and B asks for none.
			for (RepositoryObjectSampleWithParentObjectReference objectToCreate : complexTransaction.getObjectsToCreate()) {
				final IRepositoryObjectType objectType = typeManager.getObjectType(objectToCreate.getObjectSample().getObjectTypeID());

				final IRepositoryObjectReference parentObjectReference = objectToCreate.getParentObjectReference();

				try {
					if (!allObjectsToCreate.contains(parentObjectReference)) {
						// parent object is not in transaction, check parent object belongs to repository interface and we hold a lock for create of objectToCreate
						IRepositoryObject parentObject = RepositoryReferences.getObjectFromReference(parentObjectReference, repositorySnapshot);
						locks.add(locksAndPermissionsMgr.getLockForCreateCockpitData(parentObject, objectType));
					}
				} catch (EXObjectReferenceCannotBeResolved e) {
					// The parent is neither part of this transaction nor resolvable in the
					// snapshot, so the creation cannot go ahead.
					fatalException.add(new EXMissingParent(parentObjectReference));
				} catch (EXLockDenied e) {
					// The new object has no repository object yet, so its reference is derived
					// from the sample through the type manager just for the denial message.
					final IRepositoryObjectReference objectToCreateReference = objectToCreate.getObjectSample().getObjectReference(typeManager);
					messages.add(new EXLockForObjectOperationDenied(objectToCreateReference, objectToCreate.getObjectSample(), ObjectOperation.CREATE, e.getConflictingLockInformation()));
				}
			}

			/////////////////
			// objects to delete

			for (IRepositoryObjectReference objectToDeleteReference : complexTransaction.getObjectsToDelete()) {
				try {
					// Resolving comes first because the delete lock is requested on the repository
					// object itself. A reference that fails here gets a missing-object fatal
					// message and no lock request.
					final IRepositoryObject objectToDelete = RepositoryReferences.getObjectFromReference(objectToDeleteReference, repositorySnapshot);

					try {
						locks.add(locksAndPermissionsMgr.getLockForDeleteCockpitData(objectToDelete));
					} catch (EXLockDenied e) {
						messages.add(new EXLockForObjectOperationDenied(objectToDeleteReference, objectToDelete.sample(), ObjectOperation.DELTE, e.getConflictingLockInformation()));
					}
				} catch (EXObjectReferenceCannotBeResolved e) {
					fatalException.add(new EXMissingObject(objectToDeleteReference));
				}
			}

			/////////////////
			// relations to create

			for (ICrossLinkRepositoryRelationSample relationToCreate : complexTransaction.getRelationsToCreate()) {
				// Creation and deletion both lock the link through a relations reference built
				// from relation type and role-to-object-ID map, so the same lock call serves both.
				final ICrossLinkRepositoryRelationsReference relationsReference = new CrossLinkRepositoryRelationsReference(relationToCreate.getRelationTypeID(), relationToCreate.getRoleID2ObjectIDMap());
				try {
					locks.add(locksAndPermissionsMgr.getLockForCreateOrDeleteLink(relationsReference, repositorySnapshot));
				} catch (EXLockDenied e) {
					// The message needs a single-relation reference, so one is built from the
					// sample being created.
					messages.add(new EXLockForCrossLinkRelationDenied(new CrossLinkRepositoryRelationReference(relationToCreate), e.getConflictingLockInformation()));
				}


			}

			/////////////////
			// relations to delete

			for (ICrossLinkRepositoryRelationReference relationToDelete : complexTransaction.getRelationsToDelete()) {
				final ICrossLinkRepositoryRelationsReference relationsReference = new CrossLinkRepositoryRelationsReference(relationToDelete.getRelationTypeID(), relationToDelete.getRoleID2ObjectIDMap());
				try {
					locks.add(locksAndPermissionsMgr.getLockForCreateOrDeleteLink(relationsReference, repositorySnapshot));
				} catch (EXLockDenied e) {
					// Here the relation to delete already is a reference, so it goes into the
					// message as is.
					messages.add(new EXLockForCrossLinkRelationDenied(relationToDelete, e.getConflictingLockInformation()));
				}


			}

			/////////////////
			// categories to change

			for (Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID> entry_objectReference_categoryID : complexTransaction.getObjectTypeCategoriesToChange()) {
				// A category change only needs a modify lock on its object; the category ID (T2)
				// plays no part in locking.
				checkLockForModifyingObject(entry_objectReference_categoryID.getT1(), locks, messages, fatalException, repositorySnapshot, locksAndPermissionsMgr);
			}

			/////////////////
			// properties to modify

			for (IRepositoryPropertyReference propertyToModify : complexTransaction.getPropertiesToModify().keySet()) {
				// One request per property key, so an object with two modified properties has its
				// modify lock requested twice.
				checkLockForModifyingObject(propertyToModify.getObjectReference(), locks, messages, fatalException, repositorySnapshot, locksAndPermissionsMgr);
			}

			/////////////////
			// occurrence additions and removals

			if (!complexTransaction.getOccurrenceModificationData(repositorySnapshot).isEmpty()) {

				// Each entry pairs one occurrence relation contribution with the relation
				// references to remove and the samples to add, and all of them are locked in one
				// call.
				for (Iterator iterator = complexTransaction.getOccurrenceModificationData(repositorySnapshot).iterator(); iterator.hasNext();) {
					IEntry_<? extends OccurrenceRelationContribution, ? extends Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>>> occurenceModificationDataEntry = (IEntry_<? extends OccurrenceRelationContribution, ? extends Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>>>) iterator
							.next();
					// New per contribution, so each contribution gets at most one message. The
					// hasher merges equal conflicting lock information.
					final ISetRW_<AbstractEXLockDenied.ConflictingLockInformation> conflictingLockInformation = new HashSet_<AbstractEXLockDenied.ConflictingLockInformation>(AbstractEXLockDenied.ConflictingLockInformation.EQUAL_LOCK_INFORMATION_HASHER);
					OccurrenceRelationContribution occRC = occurenceModificationDataEntry.getKey();
					final Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>> occModificationData = occurenceModificationDataEntry.getValue();
					try {
						locks.add(locksAndPermissionsMgr.getLockForOccurrenceRelations(occRC, occModificationData.getT1(), occModificationData.getT2(), repositorySnapshot));
					} catch (EXLockDenied e) {
						conflictingLockInformation.addAll(e.getConflictingLockInformation());
					}
					if (!conflictingLockInformation.isEmpty()) {
						// The message names the object holding the occurrences, whose type is
						// reached via occurrence type, related property type and attribute set
						// type, paired with the containing object's ID.
						final IRepositoryObjectType objectType = occRC.getOccurrenceRCType().getRelatedPropertyType().getAttributeSetType().getObjectType();
						messages.add(new EXLockForOccurrenceModificationDenied(conflictingLockInformation, new RepositoryObjectReferenceWithIDDefiningObjectTypeID(objectType, occRC.getOccurrenceContainingObjectObjectID())));

					}
				}

			}

			// Reached only when no exception left the loops; denial and fatal messages alone do
			// not stop it being set.
			allocationFinished = true;
		} finally {
			// Stops locks from leaking when an exception such as EXNotReproducibleSnapshot
			// escapes; on a normal exit the locks are kept for the checks below.
			if (!allocationFinished) {
				// Release locks acquired before an exception left the allocation
				for (ILockDeprecated lockToRelease : locks) {
					lockToRelease.release();
				}
			}
		}

		//////////////////////
		// return results

		if (!fatalException.isEmpty()) {
			// Release locks acquired before fatal exception occured
			for (ILockDeprecated lockToRelease : locks) {
				// Fatal errors make the whole lock set worthless, so every granted lock is
				// returned to the manager.
				lockToRelease.release();
			}
			// An empty lock list goes with the fatal messages, so the caller has nothing to
			// release.
			return new Tuple<IMessageSet, Collection<ILockDeprecated>>(fatalException, Collections.emptyList());
		} else {
			return new Tuple<IMessageSet, Collection<ILockDeprecated>>(messages, locks);
		}

	}

	/**
	 * Resolves the object and requests a modify lock on it. A denial adds a MODIFY message to
	 * messages, and an unresolvable reference adds a missing-object entry to fatalException. Any
	 * granted lock is appended to the caller's shared list.
	 */
	private static void checkLockForModifyingObject(IRepositoryObjectReference objectToModify, Collection<ILockDeprecated> locks, MessageSet messages, MessageSet fatalException,
			IRepositorySnapshotRO repositorySnapshot, ILocksAndPermissionsManagerDeprecated locksAndPermissionsMgr) throws EXNotReproducibleSnapshot {
		try {
			final IRepositoryObject repositoryObject = RepositoryReferences.getObjectFromReference(objectToModify, repositorySnapshot);
			try {
				locks.add(locksAndPermissionsMgr.getLockForModifyCockpitData(repositoryObject));
			} catch (EXLockDenied e) {
				messages.add(new EXLockForObjectOperationDenied(objectToModify, repositoryObject.sample(), ObjectOperation.MODIFY, e.getConflictingLockInformation()));
			}
		} catch (EXObjectReferenceCannotBeResolved e) {
			fatalException.add(new EXMissingObject(objectToModify));
		}

	}
}

/*
 * Static helpers that turn the pending parts of a generic modification into the data needed to
 * check cardinalities and occurrence changes against a read-only snapshot. For each object to
 * create or delete, a method emits one parent-child contribution toward the parent, one toward
 * each possible child type, and one cross-link contribution per cross-link contribution type of
 * its attribute sets. For cross-link relations it emits one contribution per role. Occurrence
 * changes are grouped by contribution type and containing object instead, and every method returns
 * freshly built collections.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.transactions;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurrenceRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IParentRepositoryRelationContributionType;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectReferenceCannotBeResolved;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;

public class TransactionHelper {

	private TransactionHelper() {
		// Just prevent instantiation
	}

	/**
	 * Collects the references of the samples queued for creation in the complex transaction,
	 * derived with the snapshot's type manager. The set uses REFERENCING_EQUAL_OBJECTS_HASHER, so
	 * two samples that yield references to equal objects produce a single entry; an empty queue
	 * gives an empty set.
	 */
	public static ISet_<IRepositoryObjectReference> determineObjectsToCreate(RSAComplexGenericModification complexTransaction,
			IRepositorySnapshotRO repositorySnapshot) {
		HashSet_<IRepositoryObjectReference> objectsToCreate = new HashSet_<IRepositoryObjectReference>(
				IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
		for (RepositoryObjectSampleWithParentObjectReference objectToCreate : complexTransaction.getObjectsToCreate()) {
			objectsToCreate.add(objectToCreate.getObjectSample().getObjectReference(repositorySnapshot.getTypeManager()));
		}
		return objectsToCreate;
	}

	/**
	 * Builds cardinality data for objects not yet in the snapshot, so everything comes from the
	 * samples and the type manager, and the parent is taken from the stored parent reference
	 * instead of being looked up. Results keep input order and keep duplicates: two new objects of
	 * one type under the same parent add two equal PARENT_RC_TYPE_TO_PARENT entries.
	 */
	public static Tuple<IList_<ParentChildRelationContribution>, IList_<CrossLinkRelationContribution>> determineDataForCardinalityCheckForObjectsToCreate(
			IList_<RepositoryObjectSampleWithParentObjectReference> objectsToCreate, IRepositorySnapshotRO snapshot) {

		IRepositoryTypeManagerRO typeManager = snapshot.getTypeManager();

		// Three per object is only a starting capacity; an object with many attribute sets or
		// child types simply grows the list.
		IListRW_<ParentChildRelationContribution> parentChildContributions = new ArrayList_<ParentChildRelationContribution>(
				objectsToCreate.size() * 3);
		IListRW_<CrossLinkRelationContribution> crossLinkRelationReferences = new ArrayList_<CrossLinkRelationContribution>(
				objectsToCreate.size() * 3);

		for (RepositoryObjectSampleWithParentObjectReference objectSampleWithParentAttributeSetReference : objectsToCreate) {
			IRepositoryObjectSample objectSample = objectSampleWithParentAttributeSetReference.getObjectSample();
			IRepositoryObjectType objectType = typeManager.getObjectType(objectSample.getObjectTypeID());
			IRepositoryObjectReference objectReference = objectSample.getObjectReference(typeManager);

			IRepositoryObjectReference parentObject = objectSampleWithParentAttributeSetReference.getParentObjectReference();
			// The parent's type decides which contribution type links it to a child of this
			// object's type, so the lookup goes through parentObjectType, not objectType.
			IRepositoryObjectType parentObjectType = typeManager.getObjectType(parentObject.getObjectTypeID());
			IParentRepositoryRelationContributionType parentRCTypeToParent = parentObjectType
					.getParentRelationContributionTypeOfChildObjectType(objectType);
			parentChildContributions.add(getParentChildRelationContribution(parentObject, parentRCTypeToParent,
					ParentChildRelationContribution.PARENT_RC_TYPE_TO_PARENT));
			// For each attribute set type, one cross-link contribution is added per cross-link
			// contribution type, keyed by this object's ID, then one PARENT_RC_TYPE_TO_CHILD
			// contribution per child object type, with this object as the parent side. Example:
			// one attribute set with two cross-link types and one child type adds two cross-link
			// entries and one to-child entry, plus the to-parent entry above.
			for (IRepositoryAttributeSetType asType : objectType.getAttributeSetTypes()) {
				for (ICrossLinkRepositoryRelationContributionType rcType : asType
						.getCrossLinkRelationContributionTypesToConcreteRelationTypes()) {
					// The ID depends only on objectReference, so every iteration reads the same
					// value.
					IRepositoryPropertySetSample objectID = objectReference.getObjectID();
					crossLinkRelationReferences.add(getCrossLinkRelationContribution(rcType, objectID));
				}
				for (IRepositoryObjectType childObjectType : asType.getChildObjectTypes()) {
					IParentRepositoryRelationContributionType parentRCTypeToChild = objectType
							.getParentRelationContributionTypeOfChildObjectType(childObjectType);
					parentChildContributions.add(getParentChildRelationContribution(objectReference, parentRCTypeToChild,
							ParentChildRelationContribution.PARENT_RC_TYPE_TO_CHILD));
				}
			}
		}
		return new Tuple<IList_<ParentChildRelationContribution>, IList_<CrossLinkRelationContribution>>(
				parentChildContributions, crossLinkRelationReferences);
	}

	/**
	 * Same shape as the creation variant, but the objects already exist, so each reference is
	 * resolved in the snapshot and the parent is found from the live object. An unresolvable
	 * reference aborts the whole call with EXObjectReferenceCannotBeResolved, and no partial
	 * result is returned.
	 */
	public static Tuple<IList_<ParentChildRelationContribution>, IList_<CrossLinkRelationContribution>> determineDataForCardinalityCheckForObjectsToDelete(
			ISet_<IRepositoryObjectReference> objectsToDelete, IRepositorySnapshotRO snapshot)
			throws EXObjectReferenceCannotBeResolved, EXNotReproducibleSnapshot {

		IListRW_<ParentChildRelationContribution> parentChildContributions = new ArrayList_<ParentChildRelationContribution>(
				objectsToDelete.size() * 3);
		IListRW_<CrossLinkRelationContribution> crossLinkRelationReferences = new ArrayList_<CrossLinkRelationContribution>(
				objectsToDelete.size() * 3);

		for (IRepositoryObjectReference objectReference : objectsToDelete) {

			IRepositoryObject object = RepositoryReferences.getObjectFromReference(objectReference, snapshot);

			IRepositoryObject parentObject = RepositoryObjects.getParentObject(object);
			// The parent is wrapped in a new reference, so the contribution holds a reference,
			// just as the creation variant does and as the hasher compares.
			IRepositoryObjectReference parentObjectReference = new RepositoryObjectReference(parentObject);
			IRepositoryObjectType objectType = object.getObjectType();
			IRepositoryObjectType parentObjectType = parentObject.getObjectType();
			IParentRepositoryRelationContributionType parentRCType = parentObjectType
					.getParentRelationContributionTypeOfChildObjectType(objectType);

			parentChildContributions.add(getParentChildRelationContribution(parentObjectReference, parentRCType,
					ParentChildRelationContribution.PARENT_RC_TYPE_TO_PARENT));
			for (IRepositoryAttributeSetType asType : objectType.getAttributeSetTypes()) {
				for (ICrossLinkRepositoryRelationContributionType rcType : asType
						.getCrossLinkRelationContributionTypesToConcreteRelationTypes()) {
					// The ID comes from the caller's reference, not from the resolved object.
					IRepositoryPropertySetSample objectID = objectReference.getObjectID();
					crossLinkRelationReferences.add(getCrossLinkRelationContribution(rcType, objectID));
				}
				for (IRepositoryObjectType childObjectType : asType.getChildObjectTypes()) {
					IParentRepositoryRelationContributionType parentRCTypeToChild = objectType
							.getParentRelationContributionTypeOfChildObjectType(childObjectType);
					parentChildContributions.add(getParentChildRelationContribution(objectReference, parentRCTypeToChild,
							ParentChildRelationContribution.PARENT_RC_TYPE_TO_CHILD));
				}
			}
		}
		return new Tuple<IList_<ParentChildRelationContribution>, IList_<CrossLinkRelationContribution>>(
				parentChildContributions, crossLinkRelationReferences);
	}

	/**
	 * Produces one cross-link contribution per role of each new relation, pairing the role's
	 * contribution type with the ID of the object filling that role, so a relation with three
	 * roles adds three entries. Two per relation is only an initial capacity.
	 */
	public static IList_<CrossLinkRelationContribution> determineDataForCardinalityCheckForRelationsToCreate(
			ISet_<ICrossLinkRepositoryRelationSample> relationsToCreate, IRepositorySnapshotRO snapshot) {
		IListRW_<CrossLinkRelationContribution> crossLinkRelationReferences = new ArrayList_<CrossLinkRelationContribution>(
				relationsToCreate.size() * 2);
		for (ICrossLinkRepositoryRelationSample relationSample : relationsToCreate) {
			ICrossLinkRepositoryRelationType relationType = snapshot.getTypeManager().getCrossLinkRelationType(
					relationSample.getRelationTypeID());
			for (IRepositoryRelationContributionRoleID roleID : relationSample.getRelationContributionRoleIDs()) {
				ICrossLinkRepositoryRelationContributionType rcType = relationType.getRelationContributionType(roleID);
				IRepositoryPropertySetSample objectID = relationSample.getObjectID(roleID);
				crossLinkRelationReferences.add(getCrossLinkRelationContribution(rcType, objectID));
			}
		}
		return crossLinkRelationReferences;
	}

	/**
	 * Mirror of the creation variant for relations being removed. Roles and object IDs are read
	 * straight from each reference, so the relations are not resolved in the snapshot.
	 */
	public static IList_<CrossLinkRelationContribution> determineDataForCardinalityCheckForRelationsToDelete(
			ISet_<ICrossLinkRepositoryRelationReference> relationsToDelete, IRepositorySnapshotRO snapshot) {

		IListRW_<CrossLinkRelationContribution> crossLinkRelationReferences = new ArrayList_<CrossLinkRelationContribution>(
				relationsToDelete.size() * 2);
		for (ICrossLinkRepositoryRelationReference relationReference : relationsToDelete) {
			ICrossLinkRepositoryRelationType relationType = snapshot.getTypeManager().getCrossLinkRelationType(
					relationReference.getRelationTypeID());
			for (IRepositoryRelationContributionRoleID roleID : relationReference.getRelationContributionRoleIDs()) {
				ICrossLinkRepositoryRelationContributionType rcType = relationType.getRelationContributionType(roleID);
				IRepositoryPropertySetSample objectID = relationReference.getObjectID(roleID);
				crossLinkRelationReferences.add(getCrossLinkRelationContribution(rcType, objectID));
			}
		}
		return crossLinkRelationReferences;
	}

	/**
	 * Thin wrappers around the two contribution constructors; they add no checks.
	 */
	static private ParentChildRelationContribution getParentChildRelationContribution(
			IRepositoryObjectReference parentObjectReference,
			IParentRepositoryRelationContributionType parentRelationContributionType, int parentRCTypeTarget) {
		return new ParentChildRelationContribution(parentObjectReference, parentRelationContributionType,
				parentRCTypeTarget);
	}

	static private CrossLinkRelationContribution getCrossLinkRelationContribution(
			ICrossLinkRepositoryRelationContributionType rcType, IRepositoryPropertySetSample objectID) {
		return new CrossLinkRelationContribution(rcType, objectID);
	}

	/**
	 * Groups occurrence relations to delete and to create by OccurrenceRelationContribution,
	 * meaning the occurrence contribution type plus the ID of the object containing the
	 * occurrence. Each map value holds the deletions in T1 and the creations in T2. Both lists
	 * always exist, and a side with no entries is just empty. Example: deleting one occurrence and
	 * creating one in the same containing object under the same contribution type yields one key
	 * with one entry in each list.
	 */
	public static IMapRW_<OccurrenceRelationContribution, Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>>> determineOccurrenceModificationData(
			ICollection_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete,
			ICollection_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToCreate,
			IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {
		IRepositoryTypeManagerRO typeManager = repositorySnapshot.getTypeManager();
		// The sum of both inputs bounds the number of distinct keys, so it serves as the map's
		// size hint.
		int sizeHint = occurrenceRelationsToCreate.size() + occurrenceRelationsToDelete.size();
		IMapRW_<OccurrenceRelationContribution, Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>>> occurencesToModify = new HashMap_<OccurrenceRelationContribution, Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>>>(
				sizeHint, OccurrenceRelationContribution.HASHER);

		for (IOccurrenceRepositoryRelationReference occurrenceRelationToDelete : occurrenceRelationsToDelete) {
			IRepositoryPropertySetSample objectIDofOccurrenceContainingObject = occurrenceRelationToDelete
					.getObjectIDofOccurrenceContainingObject();
			// A deletion carries only a reference, so the relation is resolved in the snapshot to
			// learn its type. Creations below use the type ID from the sample instead.
			IOccurrenceRepositoryRelation relationToDelete = RepositoryReferences.getFromReference(
					occurrenceRelationToDelete, repositorySnapshot);
			IOccurrenceRepositoryRelationContributionType occurrenceRCType = relationToDelete.getRelationType()
					.getOccurrenceRelationContributionType();
			OccurrenceRelationContribution occRC = new OccurrenceRelationContribution(occurrenceRCType,
					objectIDofOccurrenceContainingObject);
			Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>> occModificationData = occurencesToModify
					.getByKey(occRC);
			// On the first sighting of a key, both lists are created, the delete side is seeded
			// and the tuple is registered. Later deletions with an equal key append to the same T1
			// list.
			if (occModificationData == null) {
				ICollectionRW_<IOccurrenceRepositoryRelationReference> occRelToDelete = new ArrayList_<IOccurrenceRepositoryRelationReference>();
				ICollectionRW_<IOccurrenceRepositoryRelationSample> occRelToCreate = new ArrayList_<IOccurrenceRepositoryRelationSample>();
				occRelToDelete.add(occurrenceRelationToDelete);
				occModificationData = new Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>>(
						occRelToDelete, occRelToCreate);
				occurencesToModify.put(occRC, occModificationData);
			} else {
				occModificationData.getT1().add(occurrenceRelationToDelete);
			}
		}
		// Runs after the deletion loop, so a key first seen here gets an empty T1 list, and a key
		// already present gains this sample in its existing T2 list.
		for (IOccurrenceRepositoryRelationSample occurrenceRelationToCreate : occurrenceRelationsToCreate) {
			IOccurrenceRepositoryRelationType occurrenceRelationType = typeManager
					.getOccurrenceRelationType(occurrenceRelationToCreate.getRelationTypeID());
			IOccurrenceRepositoryRelationContributionType occurrenceRCType = occurrenceRelationType
					.getOccurrenceRelationContributionType();
			IRepositoryPropertySetSample objectIDofOccurrenceContainingObject = occurrenceRelationToCreate
					.getObjectIDofOccurrenceContainingObject();
			OccurrenceRelationContribution occRC = new OccurrenceRelationContribution(occurrenceRCType,
					objectIDofOccurrenceContainingObject);
			Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>> occModificationData = occurencesToModify
					.getByKey(occRC);
			if (occModificationData == null) {
				ICollectionRW_<IOccurrenceRepositoryRelationReference> occRelToDelete = new ArrayList_<IOccurrenceRepositoryRelationReference>();
				ICollectionRW_<IOccurrenceRepositoryRelationSample> occRelToCreate = new ArrayList_<IOccurrenceRepositoryRelationSample>();
				occRelToCreate.add(occurrenceRelationToCreate);
				occModificationData = new Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>>(
						occRelToDelete, occRelToCreate);
				occurencesToModify.put(occRC, occModificationData);
			} else {
				occModificationData.getT2().add(occurrenceRelationToCreate);
			}
		}
		// The map and its lists are returned as writable instances, so a caller can still add to
		// them.
		return occurencesToModify;
	}
}

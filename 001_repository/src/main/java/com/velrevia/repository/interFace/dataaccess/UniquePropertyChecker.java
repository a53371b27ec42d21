/*
 * Enforces that name and ID property values stay unique in the repository. The public
 * single-property overloads resolve the parent and object reference, then look the value up in the
 * snapshot, throwing on the first clash. checkForPropertyUniqueness checks a whole
 * UniquePropertiesStore batch and collects every clash into a MessageSet: name properties per
 * namespace (parent object), ID properties per object type. Each batch group is first split into
 * buckets by the hash of the canonicalized value, so values are compared only within a bucket, and
 * then each value is looked up in the snapshot.
 */
package com.velrevia.repository.interFace.dataaccess;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.IComparator_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.dataaccess.UniquePropertiesStore.NameSpace;
import com.velrevia.repository.interFace.dataaccess.UniquePropertiesStore.UniquePropertiesStoreEntry;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.exceptions.MessageSet;
import com.velrevia.repository.interFace.importexport.exceptions.EXMissingParent;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.property.RepositoryPropertyTypeIDType;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectIDPropertyAlreadyInUse;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectNamePropertyAlreadyInUse;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectReferenceCannotBeResolved;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectSample;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class to enforce property uniqueness constraints
 */
public class UniquePropertyChecker {

	/**
	 * Takes the parent from the object itself and wraps the object in a reference, so the snapshot
	 * lookup can recognise and skip the object being checked.
	 */
	public static void checkForExistingObjectsWithProperty(final IRepositoryPropertySample propertyToCheck, final IRepositoryPropertyType propertyType,
			final IRepositoryObject objectCurrentlyChecked, final IRepositorySnapshotRO snapshot) throws EXObjectNamePropertyAlreadyInUse,
			EXObjectIDPropertyAlreadyInUse, EXNotReproducibleSnapshot {

		final IRepositoryObject parentObject = RepositoryObjects.getParentObject(objectCurrentlyChecked);
		final IRepositoryObjectReference objectCurrentlyCheckedReference = new RepositoryObjectReference(objectCurrentlyChecked);
		checkForExistingObjectsWithProperty(propertyToCheck, propertyType, objectCurrentlyCheckedReference, parentObject, snapshot);
	}

	/**
	 * Resolves the parent reference against the snapshot first, so this overload can also fail
	 * with EXObjectReferenceCannotBeResolved before any uniqueness check runs.
	 */
	public static void checkForExistingObjectsWithProperty(final IRepositoryPropertySample propertyToCheck, final IRepositoryPropertyType propertyType,
			final IRepositoryObjectReference objectCurrentlyChecked, final IRepositoryObjectReference parentObjectReference,
			final IRepositorySnapshotRO snapshot) throws EXObjectReferenceCannotBeResolved, EXObjectNamePropertyAlreadyInUse,
			EXObjectIDPropertyAlreadyInUse, EXNotReproducibleSnapshot {

		final IRepositoryObject parentObject = RepositoryReferences.getObjectFromReference(parentObjectReference, snapshot);
		checkForExistingObjectsWithProperty(propertyToCheck, propertyType, objectCurrentlyChecked, parentObject, snapshot);
	}

	/**
	 * Core single-property check: no batch comparison happens here, only a snapshot lookup. A
	 * property type that is neither a name nor an ID passes without any check.
	 */
	public static void checkForExistingObjectsWithProperty(final IRepositoryPropertySample propertyToCheck, final IRepositoryPropertyType propertyType,
			final IRepositoryObjectReference objectCurrentlyChecked, final IRepositoryObject parentObject, final IRepositorySnapshotRO snapshot)
			throws EXObjectNamePropertyAlreadyInUse, EXObjectIDPropertyAlreadyInUse, EXNotReproducibleSnapshot {

		// Holds only the checked object; it is passed to the exception as the set of objects that
		// share the clashing value.
		final ISetRW_<IRepositoryObjectReference> objectsWithEqualProperty = new HashSet_<IRepositoryObjectReference>(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
		objectsWithEqualProperty.add(objectCurrentlyChecked);

		final HashSet_<IRepositoryObjectReference> objectsToIgnore = new HashSet_<IRepositoryObjectReference>(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
		// The snapshot may already hold the checked object with this very value, and ignoring it
		// stops the object from clashing with itself.
		objectsToIgnore.add(objectCurrentlyChecked);

		final IRepositoryObjectTypeID objectTypeID = propertyType.getAttributeSetType().getObjectType().getRepositoryObjectTypeID();
		final RepositoryPropertyTypeIDType propertyTypeIDTyp = propertyType.getIDType();
		// Name lookups are limited to the children of parentObject, while ID lookups below search
		// the whole snapshot, since findObjectByIDProperty takes no parent.
		if (propertyTypeIDTyp.isName()) {
			final IRepositoryObjectSample foundObjectByName = findExistingObjectWithNameProperty(propertyType, propertyToCheck.getValue(), parentObject, objectsToIgnore, snapshot);
			if (foundObjectByName != null) {
				final IRepositoryPropertyTypeID namePropertyTypeID = propertyType.getRepositoryPropertyTypeID();
				throw new EXObjectNamePropertyAlreadyInUse(objectsWithEqualProperty, foundObjectByName, objectTypeID, namePropertyTypeID, propertyToCheck.getValue());
			}
		}
		else if (propertyTypeIDTyp.isID()) {
			final IRepositoryObjectSample foundObjectByID = findExistingObjectWithIDProperty(propertyType, propertyToCheck.getValue(), objectsToIgnore, snapshot);
			if (foundObjectByID != null) {
				final IRepositoryPropertyTypeID idPropertyTypeID = propertyType.getRepositoryPropertyTypeID();
				throw new EXObjectIDPropertyAlreadyInUse(objectsWithEqualProperty, foundObjectByID, objectTypeID, idPropertyTypeID, propertyToCheck.getValue());
			}
		}
	}

	/**
	 * Batch check: clashes become messages instead of exceptions, so every conflict in the store
	 * is reported and only EXNotReproducibleSnapshot escapes. Name properties are handled in a
	 * first pass and ID properties in a second pass.
	 */
	public static IMessageSet checkForPropertyUniqueness(final UniquePropertiesStore uniquePropertiesStore, final IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot {

		final MessageSet messages = new MessageSet();

		// check for equality on those sets of name properties having equal name properies

		for (final Iterator<? extends IEntry_<? extends NameSpace, ? extends com.velrevia.lib.java.tuples.Tuple<Boolean, List<UniquePropertiesStoreEntry>>>> it = uniquePropertiesStore.getNameSpace2NameProperties().iterator(); it.hasNext();) {

			final IEntry_<? extends NameSpace, ? extends com.velrevia.lib.java.tuples.Tuple<Boolean, List<UniquePropertiesStoreEntry>>> nameSpace2NameProperties = it.next();
			final com.velrevia.lib.java.tuples.Tuple<Boolean, List<UniquePropertiesStoreEntry>> parentState2NameProperties = nameSpace2NameProperties.getValue();

			IRepositoryObject resolvedParentObject = null;
			// When the parent is new in this batch, it is not looked up, parentObject stays null
			// and the snapshot search below is skipped, so its name properties are compared only
			// with each other.
			final Boolean parentIsNew = parentState2NameProperties.getT1();
			if (!parentIsNew) {
				// this tuple contains properties related to a parent that existed before this set of changes, so the parent is looked for in the snapshot
				final IRepositoryObjectReference parent = nameSpace2NameProperties.getKey().getParentObjectReference();
				// If the parent cannot be resolved, EXMissingParent is recorded and the namespace
				// is still checked within the batch, with the snapshot lookup skipped because
				// parentObject is null.
				try {
					resolvedParentObject = RepositoryReferences.getObjectFromReference(parent, snapshot);
				}
				catch (final EXObjectReferenceCannotBeResolved e) {
					// should not happen usually
					messages.add(new EXMissingParent(parent));
				}
			}

			// Final copy so the anonymous checker below can capture the resolved parent.
			final IRepositoryObject parentObject = resolvedParentObject;

			final List<UniquePropertiesStoreEntry> nameProperties = parentState2NameProperties.getT2();
			// Objects whose property value is modified in this batch (operation code 2) are
			// ignored in snapshot lookups; otherwise a match on the object's stored value would be
			// reported as a clash.
			final HashSet_<IRepositoryObjectReference> objectsToIgnore = getModifiedObjects(nameProperties);
			checkForPropertyUniquenessUsingHashPartitioning(nameProperties, new ISinglePropertyUniquenessChecker() {

				@Override
				public void check(final UniquePropertiesStoreEntry namePropertyToBeChecked, final ArrayList<UniquePropertiesStoreEntry> namePropertyToBeCheckedConflictList) throws EXNotReproducibleSnapshot {
					boolean equalPropertyFound = false;

					ISetRW_<IRepositoryObjectReference> objectsWithEqualProperties;
					if (namePropertyToBeCheckedConflictList != null) {
						// checkForEqualProperties also removes the matched entries from the
						// conflict list, so a group of equal values is reported once, from its
						// last entry, and not again for each partner.
						objectsWithEqualProperties = checkForEqualProperties(namePropertyToBeChecked, namePropertyToBeCheckedConflictList);
						if ((objectsWithEqualProperties != null) && !objectsWithEqualProperties.isEmpty()) {
							equalPropertyFound = true;
						}
					}
					else {
						objectsWithEqualProperties = null;
					}

					// Puts the checked entry's object into the ignore set for this lookup only, so
					// it cannot match itself in the snapshot. A non-null result is taken to mean
					// the object was already there as a modified object.
					final boolean temporarilyIgnoredObjectIsModifiedObject = objectsToIgnore.replace(namePropertyToBeChecked.getObject()) != null;

					IRepositoryObjectSample foundExistingObject = null;
					if (parentObject != null) {
						foundExistingObject = findExistingObjectWithNameProperty(namePropertyToBeChecked.getPropertyType(), namePropertyToBeChecked.getPropertySample().getValue(), parentObject, objectsToIgnore, snapshot);
						if (foundExistingObject != null) {
							equalPropertyFound = true;
						}
					}

					// Removes only an object that was added just for this lookup; modified objects
					// must stay ignored for the later entries in the group.
					if (!temporarilyIgnoredObjectIsModifiedObject) {
						objectsToIgnore.remove(namePropertyToBeChecked.getObject());
					}

					// The set is null when the clash was found only in the snapshot, and in every
					// case it does not yet contain the checked object, so it is added here.
					if (equalPropertyFound) {
						if (objectsWithEqualProperties == null) {
							objectsWithEqualProperties = new HashSet_<IRepositoryObjectReference>(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
							objectsWithEqualProperties.add(namePropertyToBeChecked.getObject());
						}
						else {
							objectsWithEqualProperties.add(namePropertyToBeChecked.getObject());
						}
						final IRepositoryObjectTypeID objectTypeID = namePropertyToBeChecked.getPropertyType().getAttributeSetType().getObjectType().getRepositoryObjectTypeID();
						// foundExistingObject stays null when the clash is only between batch
						// entries.
						messages.add(new EXObjectNamePropertyAlreadyInUse(objectsWithEqualProperties, foundExistingObject, objectTypeID, namePropertyToBeChecked.getPropertyType().getRepositoryPropertyTypeID(), namePropertyToBeChecked.getPropertySample().getValue()));
					}
				}
			});

		}

		// check other ID properties per object type
		for (final Iterator<? extends IEntry_<? extends IRepositoryObjectTypeID, ? extends List<UniquePropertiesStoreEntry>>> it = uniquePropertiesStore.getTypeID2IDProperties().iterator(); it.hasNext();) {
			// Each entry groups the ID properties of one object type, so ID uniqueness is checked
			// per type across the whole snapshot, with no parent scope.
			final IEntry_<? extends IRepositoryObjectTypeID, ? extends List<UniquePropertiesStoreEntry>> objectType2IDproperties = it.next();
			final List<UniquePropertiesStoreEntry> idProperties = objectType2IDproperties.getValue();

			// Same ignore rule as for names: objects with modified ID values are skipped in
			// snapshot hits.
			final HashSet_<IRepositoryObjectReference> objectsToIgnore = getModifiedObjects(idProperties);
			checkForPropertyUniquenessUsingHashPartitioning(idProperties, new ISinglePropertyUniquenessChecker() {

				@Override
				public void check(final UniquePropertiesStoreEntry idProperty, final ArrayList<UniquePropertiesStoreEntry> idPropertiesToCompareTo) throws EXNotReproducibleSnapshot {
					boolean equalPropertyFound = false;

					ISetRW_<IRepositoryObjectReference> objectsWithEqualProperties;
					if (idPropertiesToCompareTo != null) {
						objectsWithEqualProperties = checkForEqualProperties(idProperty, idPropertiesToCompareTo);
						if ((objectsWithEqualProperties != null) && !objectsWithEqualProperties.isEmpty()) {
							equalPropertyFound = true;
						}

					}
					else {
						objectsWithEqualProperties = null;
					}

					// Temporarily ignores the entry's own object, as in the name pass; the flag
					// records whether it must be removed again afterwards.
					final boolean temporarilyIgnoredObjectIsModifiedObject = objectsToIgnore.replace(idProperty.getObject()) != null;

					// Unlike the name pass, there is no parent to guard, so the snapshot is always
					// searched.
					final IRepositoryObjectSample foundExistingObject = findExistingObjectWithIDProperty(idProperty.getPropertyType(), idProperty.getPropertySample().getValue(), objectsToIgnore, snapshot);
					if (foundExistingObject != null) {
						equalPropertyFound = true;
					}

					if (!temporarilyIgnoredObjectIsModifiedObject) {
						objectsToIgnore.remove(idProperty.getObject());
					}

					// Builds the clash set the same way as the name pass and reports one
					// EXObjectIDPropertyAlreadyInUse per group of equal values.
					if (equalPropertyFound) {
						if (objectsWithEqualProperties == null) {
							objectsWithEqualProperties = new HashSet_<IRepositoryObjectReference>(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
							objectsWithEqualProperties.add(idProperty.getObject());
						}
						else {
							objectsWithEqualProperties.add(idProperty.getObject());
						}
						final IRepositoryObjectTypeID objectTypeID = idProperty.getPropertyType().getAttributeSetType().getObjectType().getRepositoryObjectTypeID();
						messages.add(new EXObjectIDPropertyAlreadyInUse(objectsWithEqualProperties, foundExistingObject, objectTypeID, idProperty.getPropertyType().getRepositoryPropertyTypeID(), idProperty.getPropertySample().getValue()));
					}

				}
			});
		}

		return messages;
	}

	/**
	 * Callback for one entry; the second argument is null when no unchecked entry shares its
	 * bucket, and otherwise is the bucket's remaining entries, which the callback may shrink.
	 */
	private interface ISinglePropertyUniquenessChecker {

		void check(UniquePropertiesStoreEntry propertyToBeChecked, ArrayList<UniquePropertiesStoreEntry> propertiesToCompareTo) throws EXNotReproducibleSnapshot;
	}

	/**
	 * Spreads the entries into power-of-two buckets by the canonicalized value hash, then hands
	 * each entry to the checker along with the entries still left in its bucket. Equal values must
	 * hash alike, so they share a bucket; unequal values that collide are told apart later by sgn.
	 * For 4 or fewer entries the caller's list itself is the single bucket and is emptied as it is
	 * processed.
	 */
	private static void checkForPropertyUniquenessUsingHashPartitioning(final List<UniquePropertiesStoreEntry> allProperties, final ISinglePropertyUniquenessChecker singlePropertyUniquenessChecker) throws EXNotReproducibleSnapshot {
		final Object[] propertyConflictPartitionBuckets;

		if (allProperties.size() > 4) {
			// Bucket count is at least 16 and at least twice the entry count. For example, 20
			// entries give 16, then 32, then 64 buckets with mask 63, so a hash of 100 lands in
			// bucket 100 & 63 = 36.
			int numberOfConflictPartitionBuckets = 16;
			while (numberOfConflictPartitionBuckets < (allProperties.size() * 2)) {
				numberOfConflictPartitionBuckets *= 2; // make sure numberOfConflictPartitionBuckets is power of 2
			}
			final int conflictPartitionBucketIndexMask = numberOfConflictPartitionBuckets - 1;

			propertyConflictPartitionBuckets = new Object[numberOfConflictPartitionBuckets];

			// The first entry's comparator hashes every entry, so all entries in the list are
			// expected to share one ID type.
			final IComparator_<IRepositoryData> conflictBucketHasher = allProperties.get(0).getPropertyType().getIDType().getCanonicalizedValueComparator();
			assert conflictBucketHasher != null;
			for (final UniquePropertiesStore.UniquePropertiesStoreEntry property : allProperties) {
				final IRepositoryData propertyValue = property.getPropertySample().getValue();

				final int propertyValueHashCode = conflictBucketHasher.getHashCode(propertyValue);
				final int bucketIndex = propertyValueHashCode & conflictPartitionBucketIndexMask;
				// A slot holds nothing, one entry, or an ArrayList once a second entry collides; a
				// lone entry avoids building a list for each value.
				final Object currentBucketOccupant = propertyConflictPartitionBuckets[bucketIndex];
				if (currentBucketOccupant == null) {
					propertyConflictPartitionBuckets[bucketIndex] = property;
				}
				else if (currentBucketOccupant instanceof UniquePropertiesStore.UniquePropertiesStoreEntry) {
					final ArrayList<UniquePropertiesStore.UniquePropertiesStoreEntry> conflictPartition = new ArrayList<UniquePropertiesStore.UniquePropertiesStoreEntry>(4);
					conflictPartition.add((UniquePropertiesStore.UniquePropertiesStoreEntry) currentBucketOccupant);
					conflictPartition.add(property);
					propertyConflictPartitionBuckets[bucketIndex] = conflictPartition;
				}
				else {
					@SuppressWarnings("unchecked")
					final ArrayList<UniquePropertiesStore.UniquePropertiesStoreEntry> conflictPartition = (ArrayList<UniquePropertiesStore.UniquePropertiesStoreEntry>) currentBucketOccupant;
					conflictPartition.add(property);
				}
			}
		}
		else {
			propertyConflictPartitionBuckets = new Object[] { allProperties };
		}

		// In a list bucket, the last entry is popped and checked against the rest, and the
		// checker's removal of matches keeps the loop short. For example, [a,b,c] with a equal to
		// c: pop c, a matches and is removed, leaving [b]; pop b, the list is now empty, so b is
		// checked with null.
		for (final Object conflictBucketOccupant : propertyConflictPartitionBuckets) {
			if (conflictBucketOccupant != null) {
				if (conflictBucketOccupant instanceof UniquePropertiesStore.UniquePropertiesStoreEntry) {
					singlePropertyUniquenessChecker.check((UniquePropertiesStore.UniquePropertiesStoreEntry) conflictBucketOccupant, null);
				}
				else {
					@SuppressWarnings("unchecked")
					final ArrayList<UniquePropertiesStore.UniquePropertiesStoreEntry> remainingPartOfConflictPartition = (ArrayList<UniquePropertiesStore.UniquePropertiesStoreEntry>) conflictBucketOccupant;
					do {
						final UniquePropertiesStore.UniquePropertiesStoreEntry propertyToBeChecked = remainingPartOfConflictPartition.remove(remainingPartOfConflictPartition.size() - 1);

						if (remainingPartOfConflictPartition.isEmpty()) {
							singlePropertyUniquenessChecker.check(propertyToBeChecked, null);
						}
						else {
							singlePropertyUniquenessChecker.check(propertyToBeChecked, remainingPartOfConflictPartition);
						}
					} while (!remainingPartOfConflictPartition.isEmpty());
				}
			}
		}
	}

	/**
	 * Searches the snapshot for a name match under parentObject and returns it as a sample, or
	 * null when nothing is found or the match is in the ignore set.
	 */
	private static IRepositoryObjectSample findExistingObjectWithNameProperty(final IRepositoryPropertyType propertyType, final IRepositoryData propertyValue, final IRepositoryObject parentObject, final HashSet_<IRepositoryObjectReference> objectsToIgnore, final IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot {

		IRepositoryObjectSample foundObjectAsSample = null;
		final IRepositoryObject foundObject = snapshot.findObjectByNameProperty(propertyType, propertyValue, parentObject);
		if ((foundObject != null) && !hasToBeIgnored(foundObject, objectsToIgnore)) {
			foundObjectAsSample = new RepositoryObjectSample(foundObject);
		}
		return foundObjectAsSample;
	}

	private static IRepositoryObjectSample findExistingObjectWithIDProperty(final IRepositoryPropertyType propertyType, final IRepositoryData propertyValue, final HashSet_<IRepositoryObjectReference> objectsToIgnore, final IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot {

		IRepositoryObjectSample foundObjectAsSample = null;
		// Searches the whole snapshot for the value, with no parent scope; an ignored match counts
		// as not found.
		final IRepositoryObject foundObjectByID = snapshot.findObjectByIDProperty(propertyType, propertyValue);
		if (foundObjectByID != null) {
			if (!hasToBeIgnored(foundObjectByID, objectsToIgnore)) {
				foundObjectAsSample = new RepositoryObjectSample(foundObjectByID);
			}
		}
		return foundObjectAsSample;
	}

	private static boolean hasToBeIgnored(final IRepositoryObject foundObject, final HashSet_<IRepositoryObjectReference> objectsToIgnore) throws EXNotReproducibleSnapshot {

		// The ignore set's hasher compares by referenced object, so a fresh reference to the found
		// object still matches the stored references.
		final IRepositoryObjectReference foundObjectReference = new RepositoryObjectReference(foundObject);
		return objectsToIgnore.contains(foundObjectReference);
	}

	/**
	 * Returns null if no entry in the list has an equal canonicalized value. Otherwise it returns
	 * the matching entries' objects, which never include propertyToCheck's own object, and deletes
	 * those entries from the list as a side effect.
	 */
	private static ISetRW_<IRepositoryObjectReference> checkForEqualProperties(final UniquePropertiesStoreEntry propertyToCheck, final List<UniquePropertiesStoreEntry> propertiesToCompareTo) {

		ISetRW_<IRepositoryObjectReference> objectsWithEqualProperties = null;

		final IRepositoryPropertySample propertyCurrentlyChecked = propertyToCheck.getPropertySample();
		final IRepositoryData propertyValueCurrentlyChecked = propertyCurrentlyChecked.getValue();
		final IComparator_<IRepositoryData> equalComparator = propertyToCheck.getPropertyType().getIDType().getCanonicalizedValueComparator();
		for (final Iterator<UniquePropertiesStoreEntry> itPropertiesToCompareTo = propertiesToCompareTo.iterator(); itPropertiesToCompareTo.hasNext();) {
			final UniquePropertiesStoreEntry propertyToCompareTo = itPropertiesToCompareTo.next();
			final IRepositoryData propertyValueToCompareTo = propertyToCompareTo.getPropertySample().getValue();
			if (equalComparator.sgn(propertyValueCurrentlyChecked, propertyValueToCompareTo) == 0) {

				if (objectsWithEqualProperties == null) {
					objectsWithEqualProperties = new HashSet_<IRepositoryObjectReference>(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
				}

				objectsWithEqualProperties.add(propertyToCompareTo.getObject());
				itPropertiesToCompareTo.remove(); // compare each element only once
			}
		}

		return objectsWithEqualProperties;
	}

	private static HashSet_<IRepositoryObjectReference> getModifiedObjects(final List<UniquePropertiesStoreEntry> propertiesToCheck) {
		// Sized to the list, which is the most modified objects it can hold; the same
		// object-reference hasher is used, so duplicates collapse.
		final HashSet_<IRepositoryObjectReference> modifiedObjects = new HashSet_<IRepositoryObjectReference>(propertiesToCheck.size(), IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
		for (final UniquePropertiesStoreEntry propertyToCheck : propertiesToCheck) {
			// operation code 2 marks a modified property value
			if (propertyToCheck.getPropertyOperation() == 2) {
				modifiedObjects.add(propertyToCheck.getObject());
			}
		}
		return modifiedObjects;
	}

}

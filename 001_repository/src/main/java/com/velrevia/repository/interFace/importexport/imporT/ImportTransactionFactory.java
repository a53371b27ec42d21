/*
 * Builds one complex generic repository modification from an import job, collecting problems as
 * messages instead of aborting. createImportTransaction walks each imported object type's root
 * objects depth first and turns flagged objects into creations (import mode 1) or merges into a
 * matching repository object (import mode 2). It then processes every cross-link relation type of
 * the job. All results accumulate in a single ImportTransactionCreationContext, which is validated
 * before the transaction is created from it. Property values and occurrence relations are compiled
 * per object by static helpers that share that object's create and delete lists, so an occurrence
 * already present is kept rather than deleted and created again.
 */
package com.velrevia.repository.interFace.importexport.imporT;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIteratorRW_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.tuples.ThreeTuple;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategory;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.attributeset.RepositoryAttributeSetTypeConflictType;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.exceptions.MessageSet;
import com.velrevia.repository.interFace.importexport.exceptions.EXConflictingCrossLinkRelationsChanged;
import com.velrevia.repository.interFace.importexport.exceptions.EXDifferentPropertyValues;
import com.velrevia.repository.interFace.importexport.exceptions.EXMergeTargetNotSet;
import com.velrevia.repository.interFace.importexport.exceptions.EXMissingObject;
import com.velrevia.repository.interFace.importexport.exceptions.EXParentNotImported;
import com.velrevia.repository.interFace.importexport.exceptions.EXParentNotSet;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ImportJobHelper;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.ICrossLinkRelationTypeRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IImportJobRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IImportedObjectRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IImportedObjectTypeRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IOccurrenceRelationRO;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IPropertyRO;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.transactions.exceptions.EXCrossLinkRelationReferenceCannotBeResolved;
import com.velrevia.repository.interFace.transactions.exceptions.EXMissingCrossLinkTarget;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectReferenceCannotBeResolved;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RSAComplexGenericModification;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectSample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertyReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySample;

import java.util.Iterator;

/**
 * Holds no state besides the import job, so one instance can produce several transactions; each
 * call starts from a fresh context and a fresh message set.
 */
public class ImportTransactionFactory {

	private final IImportJobRO importJob;

	public ImportTransactionFactory(final IImportJobRO importJob) {
		this.importJob = importJob;
	}

	/**
	 * Create a (Complex)GenericModification from an ImportJob
	 * @param repositorySnapshot
	 * @return the import transaction and the collected messages
	 * @throws EXNotReproducibleSnapshot
	 */
	public Tuple<RSAComplexGenericModification, IMessageSet> createImportTransaction(final IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {
		// Problems found by the steps below are added here rather than thrown, and the transaction
		// is still built and returned together with them.
		final MessageSet messages = new MessageSet();

		final ImportTransactionCreationContext transactionCreationContext = new ImportTransactionCreationContext();

		for (final IImportedObjectTypeRO objectType : this.importJob.getImportedObjectTypes()) {
			for (final IImportedObjectRO object : objectType.getRootObjects()) {
				// Roots have no parent inside the job, so they start with the flag false and must
				// name their own import target to be created.
				final boolean isImportJobParentImported = false;
				addObjectToImportTransaction(object, isImportJobParentImported, transactionCreationContext, repositorySnapshot, messages);
			}
		}

		// Cross-link relations are processed only after every object tree, one relation type at a
		// time, all into the same context.
		for (final ICrossLinkRelationTypeRO relationType : this.importJob.getCrossLinkRelationTypes()) {
			addRelationsOfTypeToImportTransaction(relationType, transactionCreationContext, repositorySnapshot, messages);
		}

		// Validation sees the complete set of queued changes and may add messages before the
		// transaction is built from the context.
		transactionCreationContext.validate(repositorySnapshot, messages);

		final RSAComplexGenericModification importTransaction = transactionCreationContext.createTransaction();

		return new Tuple<>(importTransaction, messages);
	}

	/**
	 * Handles one job object, then recurses into its children. isImportJobParentImported tells
	 * whether the job parent was queued, either for creation or for a merge, which lets a mode-1
	 * child without its own import target be placed under that parent. Children are visited even
	 * when this object is unflagged or fails, so a flagged child of an unflagged parent is still
	 * considered, but it then needs its own import target.
	 */
	private void addObjectToImportTransaction(final IImportedObjectRO object, boolean isImportJobParentImported, final ImportTransactionCreationContext transactionCreationContext, final IRepositorySnapshotRO repositorySnapshot, final MessageSet messages) throws EXNotReproducibleSnapshot {
		boolean isImported = false;
		// Unflagged objects queue nothing, but their subtrees are still walked below.
		if (object.getImportFlag()) {
			if (object.getImportMode() == 1) {
				IRepositoryObjectReference parent = object.getImportTarget();
				// Parent resolution example: a mode-1 child with no import target under a mode-2
				// parent gets the parent's matching repository object. Under a mode-1 parent it
				// gets a reference built from the parent's type ID and object ID, naming the
				// object queued for creation in this same transaction.
				if (parent == null && isImportJobParentImported) {
					final IImportedObjectRO parentInImportJob = object.getParent();
					assert parentInImportJob != null;
					if(parentInImportJob.getImportMode() == 2) {
						parent = parentInImportJob.getMatchingObject();
						assert parent != null;
					} else if (parentInImportJob.getImportMode() == 1) {
						parent = new RepositoryObjectReference(parentInImportJob.getObjectType().getObjectType().getRepositoryObjectTypeID(), parentInImportJob.getObjectID());
					} else {
						// The assertions state the expectation that a queued job parent uses mode
						// 1 or 2, since only those two branches set isImported.
						assert false;
					}
				}

				if (parent != null) {
					// Property samples and occurrence changes are compiled first, because the
					// object sample carries the property samples along with the object type and
					// the to-be category.
					final ObjectCreationInformation propertyAndOccurrenceSamples = compileObjectCreationInformation(object, repositorySnapshot, messages);
					final IRepositoryObjectSample sample = new RepositoryObjectSample(object.getObjectType().getObjectType(), object.getToBeRepositoryObjectTypeCategory(), propertyAndOccurrenceSamples.getPropertySamples());

					transactionCreationContext.addObjectToCreate(sample, parent);
					transactionCreationContext.addOccurrenceRelationsToCreate(propertyAndOccurrenceSamples.getOccurrenceRelationsToCreate());
					transactionCreationContext.addOccurrenceRelationsToDelete(propertyAndOccurrenceSamples.getOccurrenceRelationsToDelete());
					isImported = true;
				} else {

					// No parent could be found; the message tells a root with no import target
					// apart from a child whose job parent was not imported.
					final IImportedObjectRO parentInImportJob = object.getParent();
					if (parentInImportJob == null) {
						final IRepositoryObjectReference importedObject = new RepositoryObjectReference(object.getObjectType().getObjectType().getRepositoryObjectTypeID(), object.getObjectID());
						messages.add(new EXParentNotSet(importedObject));
					} else {
						final IRepositoryObjectReference importedObject = new RepositoryObjectReference(object.getObjectType().getObjectType().getRepositoryObjectTypeID(), object.getObjectID());
						messages.add(new EXParentNotImported(importedObject));
					}
				}


			} else if (object.getImportMode() == 2) {
				// Merge branch: the matching object is an existing repository object whose
				// category, properties and occurrences may be updated.
				final IRepositoryObjectReference matchingObject = object.getMatchingObject();

				if (matchingObject != null) {

					final ObjectModificationInformation objectModificationInformation = compileObjectModificationInformation(object, repositorySnapshot, messages);



					// Stays null when the category is unchanged; otherwise it pairs the matching
					// object with the new category ID.
					Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID> objectTypeCategoryToBeChanged = null;
					if(objectModificationInformation.isObjectTypeCatgeoryToBeModified()) {
						objectTypeCategoryToBeChanged = new Tuple<>(object.getMatchingObject(), objectModificationInformation.getNewObjectTypeCatgeoryID());
					}

					// The compiled samples are keyed by property type, but the merge list needs
					// them keyed by a property reference, so each entry is re-keyed with the
					// matching object as owner.
					final IMapRW_<IRepositoryPropertyReference, IRepositoryPropertySample> propertiesToMerge = new HashMap_<>(IRepositoryPropertyReference.REFERENCES_EQUAL_PROPERTY_HASHER);
					for (final Iterator iterator = objectModificationInformation.getPropertySamples().iterator(); iterator.hasNext();) {
						final IEntry_<? extends IRepositoryPropertyTypeID, ? extends IRepositoryPropertySample> property = (IEntry_<? extends IRepositoryPropertyTypeID, ? extends IRepositoryPropertySample>) iterator.next();
						final IRepositoryPropertyReference propertyReference = new RepositoryPropertyReference(object.getMatchingObject(), property.getKey());
						propertiesToMerge.put(propertyReference, property.getValue());
					}

					transactionCreationContext.addToMergeList(
													matchingObject, object,
													objectTypeCategoryToBeChanged,
													propertiesToMerge,
													objectModificationInformation.getOccurrenceRelationsToCreate(),
													objectModificationInformation.getOccurrenceRelationsToDelete());
					object.getImportTarget();
					// Marks the object as imported, so mode-1 children without an import target
					// are placed under the matching object.
					isImported = true;
				} else {
					// A flagged merge without a matching object queues nothing and only records
					// this message.
					final IRepositoryObjectReference objectToMerge = new RepositoryObjectReference(object.getObjectType().getObjectType().getRepositoryObjectTypeID(), object.getObjectID());
					messages.add(new EXMergeTargetNotSet(objectToMerge));
				}
			}
		}

		// Recursion passes this object's own outcome, not the caller's flag, so only the direct
		// parent decides whether a child can inherit it. Example: grandparent imported and parent
		// unflagged gives the parent false, so a child without a target gets EXParentNotImported.
		for (final IImportedObjectRO child : object.getChildren()) {
			addObjectToImportTransaction(child, isImported, transactionCreationContext, repositorySnapshot, messages);
		}
	}

	/**
	 * Builds the property samples and occurrence changes for an object that is to be newly
	 * created. Properties that are part of the object's identifying ID take their value from that
	 * ID sample. Every other property takes its to-be value or, when that is null, the value
	 * ImportJobHelper derives for the property's import mode.
	 */
	private static ObjectCreationInformation compileObjectCreationInformation(final IImportedObjectRO object, final IRepositorySnapshotRO repositorySnapshot, final MessageSet messages) throws EXNotReproducibleSnapshot {
		final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertySamples = new HashMap_<>(IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
		final ICollectionRW_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToCreate = new ArrayList_<>();
		final ICollectionRW_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete = new ArrayList_<>();

		for (final IPropertyRO property : object.getProperties()) {
			IRepositoryPropertySample propertyToAdd = null;

			final IRepositoryPropertyTypeID propertyTypeID = property.getRepositoryPropertyType().getRepositoryPropertyTypeID();
			if (object.getObjectID().getPropertyTypeIDs().contains(propertyTypeID)) {
				propertyToAdd = object.getObjectID().getPropertySample(propertyTypeID);
			} else {
				IRepositoryData toBeValue = property.getToBeValue();
				if (toBeValue == null) {
					toBeValue = ImportJobHelper.determineEffectivePropertyValueIfToBeValueIsNullDependingOnImportMode(property, repositorySnapshot);
				}
				propertyToAdd = new RepositoryPropertySample(toBeValue);
			}

			// Only non-null samples are stored, so a property without a sample is left out of the
			// object sample.
			if (propertyToAdd != null) {
				propertySamples.put(propertyTypeID, propertyToAdd);
			}



			// Properties that carry an occurrence relation contribution also produce occurrences.
			// Passing isModified false and no existing object means nothing is queued for
			// deletion; creations are queued only if the property assumes the imported value.
			if (property.getRepositoryPropertyType().getOccuringRelationContributionType() != null) {
				compileOccurrenceSamples(property, false, null, occurrenceRelationsToCreate, occurrenceRelationsToDelete, repositorySnapshot, messages);
			}
		}

		return new ObjectCreationInformation(propertySamples, occurrenceRelationsToCreate, occurrenceRelationsToDelete);
	}

	/**
	 * Compiles what a merge must change on the existing matching object: a category change when
	 * the to-be category differs from the current one, property samples only for changed
	 * non-identifying properties, and occurrence deletions and creations. When the matching object
	 * cannot be resolved in the snapshot, an EXMissingObject message is recorded instead.
	 */
	private static ObjectModificationInformation compileObjectModificationInformation(final IImportedObjectRO object, final IRepositorySnapshotRO repositorySnapshot, final MessageSet messages) throws EXNotReproducibleSnapshot {

		boolean isObjectTypeCatgeoryToBeModified = false;
		IRepositoryObjectTypeCategoryID newObjectTypeCatgeoryID = null;
		final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertySamples = new HashMap_<>(IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
		final ICollectionRW_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToCreate = new ArrayList_<>();
		final ICollectionRW_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete = new ArrayList_<>();

		final IRepositoryObjectReference matchingObjectAsReference = object.getMatchingObject();
		if (matchingObjectAsReference != null) {
			try {
				// Resolution comes first, so an unresolvable matching object leaves every result
				// collection empty and the category flag false.
				final IRepositoryObject matchingObject = RepositoryReferences.getObjectFromReference(matchingObjectAsReference, repositorySnapshot);
				final IRepositoryObjectSample matchingObjectAsSample = matchingObject.sample();

				//check whether the requested category of the object corresponds with the category set on this object.
				final IRepositoryObjectTypeCategoryID toBeCategoryID = object.getToBeRepositoryObjectTypeCategory();
				final IRepositoryObjectTypeCategory currentCategory = matchingObject.getObjectTypeCategory();
				// A missing current category becomes a null ID, so the hasher compares it with the
				// to-be ID; a change is recorded whenever the two differ.
				final IRepositoryObjectTypeCategoryID currentCategoryID = currentCategory != null ? currentCategory.getObjectTypeCategoryID() : null;
				final boolean isDifferingCategorySet = ! IRepositoryObjectTypeCategoryID.IS_EQUAL_OBJECT_TYPE_CATEGORY_ID_HASHER.isEqual(toBeCategoryID, currentCategoryID);
				if(isDifferingCategorySet) {
					isObjectTypeCatgeoryToBeModified = true;
					newObjectTypeCatgeoryID = toBeCategoryID;
				}

				// Properties
				for (final IPropertyRO property : object.getProperties()) {

					final IRepositoryPropertyTypeID propertyTypeID = property.getRepositoryPropertyType().getRepositoryPropertyTypeID();


					IRepositoryData toBeValue = property.getToBeValue();
					if (toBeValue == null) {
						toBeValue = ImportJobHelper.determineEffectivePropertyValueIfToBeValueIsNullDependingOnImportMode(property, repositorySnapshot);
					}

					// The current value is read from the matching object's sample, looked up by
					// the same property type ID.
					final IRepositoryPropertySample currentPropertySample = matchingObjectAsSample.getPropertySetSample().getPropertySample(property.getRepositoryPropertyType().getRepositoryPropertyTypeID());
					final IRepositoryData currentPropertyValue = currentPropertySample.getValue();

					// Without any effective value there is nothing to write, so the property stays.
					final boolean propertyIsModified = toBeValue != null && !toBeValue.getDataType().getEqualComparator().isEqual(toBeValue, currentPropertyValue);

					// Properties that are part of the object ID are never written during a merge,
					// even when their values differ.
					if (! object.getObjectID().getPropertyTypeIDs().contains(propertyTypeID)) {
						// Each overwritten value also yields an EXDifferentPropertyValues message
						// carrying the value being replaced, so every property change the merge
						// makes is reported.
						if (propertyIsModified) {
							final IRepositoryPropertyReference propertyAsReference = new RepositoryPropertyReference(matchingObjectAsReference, property.getRepositoryPropertyType().getRepositoryPropertyTypeID());
							messages.add(new EXDifferentPropertyValues(propertyAsReference, currentPropertyValue));
							propertySamples.put(propertyTypeID, new RepositoryPropertySample(toBeValue));
						}
					}

					// isModified is passed so that a changed property drops its existing
					// occurrences, even when it does not assume the imported value.
					if (property.getRepositoryPropertyType().getOccuringRelationContributionType() != null) {
						compileOccurrenceSamples(property, propertyIsModified, matchingObject, occurrenceRelationsToCreate, occurrenceRelationsToDelete, repositorySnapshot, messages);
					}
				}
			} catch (final EXObjectReferenceCannotBeResolved e) {
				messages.add(new EXMissingObject(matchingObjectAsReference));
			}
		} else {
			final IRepositoryObjectReference objectToMerge = new RepositoryObjectReference(object.getObjectType().getObjectType().getRepositoryObjectTypeID(), object.getObjectID());
			messages.add(new EXMergeTargetNotSet(objectToMerge));
		}

		return new ObjectModificationInformation(isObjectTypeCatgeoryToBeModified, newObjectTypeCatgeoryID, propertySamples, occurrenceRelationsToCreate, occurrenceRelationsToDelete);
	}

	/**
	 * Value holder for the property samples keyed by property type, the occurrence relations to
	 * create and the occurrence references to delete, as compiled for one object; the getters
	 * return the held collections themselves.
	 */
	private static class ObjectCreationInformation {
		private final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertySamples;
		private final ICollectionRW_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToCreate;
		private final ICollectionRW_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete;

		public ObjectCreationInformation(
				final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertySamples,
				final ICollectionRW_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToCreate,
				final ICollectionRW_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete) {
			this.propertySamples = propertySamples;
			this.occurrenceRelationsToCreate = occurrenceRelationsToCreate;
			this.occurrenceRelationsToDelete = occurrenceRelationsToDelete;
		}

		public IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> getPropertySamples() {
			return this.propertySamples;
		}
		public ICollectionRW_<IOccurrenceRepositoryRelationSample> getOccurrenceRelationsToCreate() {
			return this.occurrenceRelationsToCreate;
		}
		public ICollectionRW_<IOccurrenceRepositoryRelationReference> getOccurrenceRelationsToDelete() {
			return this.occurrenceRelationsToDelete;
		}
	}


	/**
	 * Adds the category decision for merges. The flag, not a null check, says whether a change is
	 * wanted, because the new ID is a copy of the to-be category and can itself be null.
	 */
	private static class ObjectModificationInformation extends ObjectCreationInformation {

		private final boolean isObjectTypeCatgeoryToBeModified;
		private final IRepositoryObjectTypeCategoryID newObjectTypeCatgeoryID;

		public ObjectModificationInformation(
				final boolean isObjectTypeCatgeoryToBeModified, final IRepositoryObjectTypeCategoryID newObjectTypeCatgeoryID,
				final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertySamples,
				final ICollectionRW_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToCreate,
				final ICollectionRW_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete) {
			super(propertySamples, occurrenceRelationsToCreate, occurrenceRelationsToDelete);
			this.isObjectTypeCatgeoryToBeModified = isObjectTypeCatgeoryToBeModified;
			this.newObjectTypeCatgeoryID = newObjectTypeCatgeoryID;
		}

		public boolean isObjectTypeCatgeoryToBeModified() {
			return this.isObjectTypeCatgeoryToBeModified;
		}

		public IRepositoryObjectTypeCategoryID getNewObjectTypeCatgeoryID() {
			return this.newObjectTypeCatgeoryID;
		}

	}

	/**
	 * Queues occurrence-relation changes for one property. With an existing object, all its
	 * current occurrences for the property are queued for deletion when the value changed or the
	 * property assumes the imported value. Then, if the imported value is assumed, each flagged
	 * imported occurrence either cancels a matching queued deletion or is queued for creation.
	 * Example: existing A and B, imported B and C: B is taken off the delete list, C is created,
	 * and only A is deleted.
	 */
	private static void compileOccurrenceSamples(final IPropertyRO property,
			final boolean isModified,
			final IRepositoryObject object,
			final ICollectionRW_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToCreate,
			final ICollectionRW_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete,
			final IRepositorySnapshotRO repositorySnapshot,
			final MessageSet messages) throws EXNotReproducibleSnapshot {
		final boolean isImportedValueAssumed = ImportJobHelper.isPropertyAssumingImportedValue(property, repositorySnapshot);

		// Without an existing object, as in the creation case, there is nothing to delete.
		if (object != null && (isModified || isImportedValueAssumed)) {
			final ICollection_<? extends IOccurrenceRepositoryRelationReference> existingOccurrences = ImportJobHelper.findExistingOccurrences(property, object);
			occurrenceRelationsToDelete.addAll(existingOccurrences);
		}

		if (isImportedValueAssumed) {
			for (final IOccurrenceRelationRO occurrence : property.getOccurrenceRelations()) {
				if (occurrence.getImportFlag()) {
					final Tuple<IOccurrenceRepositoryRelationSample, IMessageSet> occurrenceRelationSample = ImportJobHelper.getOccurrenceRelationSample(occurrence);
					if (occurrenceRelationSample.getT1() != null) {
						// The delete list is shared by all properties of the object, so a match
						// can also cancel a deletion queued by an earlier property.
						if(!removeOccurrenceFromCollection(occurrenceRelationSample.getT1(), occurrenceRelationsToDelete, repositorySnapshot)) {
							occurrenceRelationsToCreate.add(occurrenceRelationSample.getT1());
						}
					} else {
						// A null sample means the occurrence could not be turned into a sample;
						// its messages are kept and nothing is queued for it.
						messages.addAll(occurrenceRelationSample.getT2());
					}
				}
			}
		}

	}


	/**
	 * Removes the first queued deletion that refers to the same occurrence and returns true, or
	 * returns false if none does. A match needs the same containing-object ID and the same
	 * occurrence ID. The occurring object is checked last because comparing it means resolving the
	 * queued relation in the snapshot.
	 */
	private static boolean removeOccurrenceFromCollection(final IOccurrenceRepositoryRelationSample occurrence, final ICollectionRW_<IOccurrenceRepositoryRelationReference> occurrenceCollection, final IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {
		for (final IIteratorRW_ occurrenceIterator = occurrenceCollection.iterator(); occurrenceIterator.hasNext();) {
			final IOccurrenceRepositoryRelationReference listElement = (IOccurrenceRepositoryRelationReference) occurrenceIterator.next();
			if (IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(listElement.getObjectIDofOccurrenceContainingObject(), occurrence.getObjectIDofOccurrenceContainingObject())) {
				if (listElement.getOccurrenceID().equals(occurrence.getOccurrenceID())) {
					final IOccurrenceRepositoryRelation occurrenceRelationFromCollection = RepositoryReferences.getFromReference(listElement, repositorySnapshot);
					if (IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(RepositoryObjects.getObjectID(occurrenceRelationFromCollection.getOccuringObject()), occurrence.getObjectIDofOccuringObject())) {
						// Removal goes through the iterator, and the method returns right away, so
						// at most one entry is removed per call.
						occurrenceIterator.remove();
						return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * Turns one cross-link relation type of the job into creations and deletions. Relations
	 * flagged for import are created when they do not yet exist, and explicit creation requests
	 * they do not cover are handled the same way. Explicit deletion requests are applied only if
	 * no imported relation and no remaining creation request names the same relation. Every queued
	 * change also yields messages for conflicting attribute sets.
	 */
	private final void addRelationsOfTypeToImportTransaction(final ICrossLinkRelationTypeRO relationType, final ImportTransactionCreationContext transactionCreationContext, final IRepositorySnapshotRO repositorySnapshot, final MessageSet messages) throws EXNotReproducibleSnapshot {

		final ThreeTuple<? extends ISet_<? extends ICrossLinkRepositoryRelationSample>, ? extends ISet_<? extends ICrossLinkRepositoryRelationSample>, IMessageSet> explicitRequests = ImportJobHelper.getRelationSamplesForCreationAndDeletionRequests(relationType, this.importJob, repositorySnapshot);
		messages.addAll(explicitRequests.getComponent3());

		// The helper's requests are copied into local sets that use the relation-equality hasher,
		// so they can be matched against imported samples and trimmed locally.
		final ISetRW_<ICrossLinkRepositoryRelationSample> creationRequests = new HashSet_<>(explicitRequests.getComponent1(), ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);
		final ISetRW_<ICrossLinkRepositoryRelationSample> deletionRequests = new HashSet_<>(explicitRequests.getComponent2(), ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);
		// The considered sets record which requests the imported relations already cover, so those
		// requests are removed after the loop rather than during it.
		final ISetRW_<ICrossLinkRepositoryRelationSample> consideredCreationRequests = new HashSet_<>(creationRequests.size(), ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);
		final ISetRW_<ICrossLinkRepositoryRelationSample> consideredDeletionRequests = new HashSet_<>(deletionRequests.size(), ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);

		// Collecting into a set merges job relations that describe the same relation, so each one
		// is processed once.
		final ISetRW_<ICrossLinkRepositoryRelationSample> toBeImportedRelations = new HashSet_<>(relationType.getRelations().size(), ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);

		for (final ICrossLinkRelationRO relation: relationType.getRelations()) {
			if (relation.getImportFlag()) {
				final Tuple<? extends ICrossLinkRepositoryRelationSample, IMessageSet> relationSampleAndMessages = ImportJobHelper.getRelationSampleForImportedRelation(relation);
				messages.addAll(relationSampleAndMessages.getT2());

				final ICrossLinkRepositoryRelationSample relationSample = relationSampleAndMessages.getT1();
				if (relationSample != null) {
					toBeImportedRelations.add(relationSample);
				}
			}
		}

		for(final ICrossLinkRepositoryRelationSample relationSample : toBeImportedRelations) {
			if (relationSample != null) {
				// Existing relations are not created again, but they still count as covering any
				// matching request.
				if (!ImportTransactionFactory.relationExists(relationSample, repositorySnapshot)) {
					transactionCreationContext.addRelationToCreate(relationSample);
					messages.addAll(generateMessagesForConflictingAttributeSets(relationSample, relationType.getRelationType(), true, repositorySnapshot));
				}
				if (creationRequests.contains(relationSample)) {
					consideredCreationRequests.add(relationSample);
				}
				if (deletionRequests.contains(relationSample)) {
					consideredDeletionRequests.add(relationSample);
				}
			}
		}

		// Trace: a relation requested for both creation and deletion and not imported stays among
		// the creation requests, so the third removal drops it from the deletions and it is
		// created if missing. An imported relation is removed from both request sets, created if
		// missing and never deleted.
		creationRequests.removeAll(consideredCreationRequests);
		deletionRequests.removeAll(consideredDeletionRequests);
		deletionRequests.removeAll(creationRequests);

		for (final ICrossLinkRepositoryRelationSample creationRequest : creationRequests) {
			if (!ImportTransactionFactory.relationExists(creationRequest, repositorySnapshot)) {
				transactionCreationContext.addRelationToCreate(creationRequest);
				messages.addAll(generateMessagesForConflictingAttributeSets(creationRequest, relationType.getRelationType(), true, repositorySnapshot));
			}
		}

		for (final ICrossLinkRepositoryRelationSample deletionRequest : deletionRequests) {
			// Deletions are queued by a reference built from the type ID and the role-to-object
			// map, with no existence check, and their conflict messages skip the existence check
			// as well.
			transactionCreationContext.addRelationToDelete(new CrossLinkRepositoryRelationReference(deletionRequest.getRelationTypeID(), deletionRequest.getRoleID2ObjectIDMap()));
			messages.addAll(generateMessagesForConflictingAttributeSets(deletionRequest, relationType.getRelationType(), false, repositorySnapshot));
		}
	}

	/**
	 * Checks if a relation exists in the repository, identified by its sample
	 *
	 * @param relationSample
	 * @param repositorySnapshot
	 * @return true if the relation exists, false otherwise
	 * @throws EXNotReproducibleSnapshot
	 */
	private final static boolean relationExists(final ICrossLinkRepositoryRelationSample relationSample, final IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {
		// The flag stays false when resolution throws, which is treated as the relation not
		// existing; otherwise it reports whether a relation was returned.
		final boolean relationExists[] = new boolean[1];

		try {
			final ICrossLinkRepositoryRelation relation = RepositoryReferences.getRelationFromReference(new CrossLinkRepositoryRelationReference(relationSample.getRelationTypeID(), relationSample.getRoleID2ObjectIDMap()), repositorySnapshot);
			relationExists[0] = relation != null;
		} catch (final EXMissingCrossLinkTarget | EXCrossLinkRelationReferenceCannotBeResolved execution) {
			// the relation cannot be resolved, so it does not exist
		}

		return relationExists[0];
	}

	/**
	 * Generate messages indicating that there are conflicting related objects. The repositorySnapshot is only used if isExistenceCheckNecessary is set.
	 *
	 * @param modifiedRelation
	 * @param relationType
	 * @return the messages for the changed conflicting related objects
	 */
	private final static IMessageSet generateMessagesForConflictingAttributeSets(final ICrossLinkRepositoryRelationSample modifiedRelation, final ICrossLinkRepositoryRelationType relationType, final boolean isExistenceCheckNecessary, final IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {
		// For each relation contribution whose related attribute set type is marked conflicting,
		// reports the object at that role as affected by the change. With
		// isExistenceCheckNecessary set, as for creations, a role whose object is not found in the
		// snapshot gets no message. Example: a type with two roles, one of them conflicting, and a
		// creation whose object at that role exists gives exactly one message.
		final MessageSet messages  = new MessageSet();
		for (final ICrossLinkRepositoryRelationContributionType relationContributionType : relationType.getAllRelationContributionTypes()) {
			if (relationContributionType.getRelatedAttributeSetType().getConflictType() == RepositoryAttributeSetTypeConflictType.IS_CONFLICTING) {
				final IRepositoryPropertySetSample objectID = modifiedRelation.getRoleID2ObjectIDMap().getByKey(relationContributionType.getRepositoryRelationContributionRoleID());

				final boolean[] isExisting = new boolean[] { true };
				if (isExistenceCheckNecessary) {
					if (repositorySnapshot.findRepositoryObject(relationContributionType.getRelatedObjectType(), objectID) == null) {
						isExisting[0] = false;
					}
				}
				if (isExisting[0]) {
					final IRepositoryRelationTypeID relationTypeID = relationType.getRepositoryRelationTypeID();
					final IRepositoryRelationContributionRoleID roleID = relationContributionType.getRepositoryRelationContributionRoleID();

					// The message names the relation type, the role and the object ID the modified
					// relation holds for that role.
					messages.add(new EXConflictingCrossLinkRelationsChanged(relationTypeID, roleID, modifiedRelation.getObjectID(roleID)));
				}
			}
		}

		return messages;
	}

}

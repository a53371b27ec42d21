/*
 * Decides whether a batch of changes can be applied to a read-only repository snapshot, and
 * collects every reason why it cannot. The batch covers object creations and deletions, object
 * type category changes, property modifications, and cross-link relation creations and deletions.
 * validate runs three passes over the same RSAComplexGenericModification: property data and
 * uniqueness, relation contribution cardinalities, and permissions through the snapshot's locks
 * and permissions manager. Each pass resolves references against the snapshot and turns lookup or
 * permission failures into messages rather than stopping. Each pass returns a Boolean, and
 * validate combines the three with a logical AND. The snapshot and the transaction are only read,
 * and every working table lives for one call.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.transactions;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.RepositoryRelations;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategory;
import com.velrevia.repository.interFace.data.object.RepositoryObjectReferenceMap;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IRepositoryIterator_ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.dataaccess.UniquePropertiesStore;
import com.velrevia.repository.interFace.dataaccess.UniquePropertyChecker;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.ICrossLinkRepositoryRelationsReferenceForPermissionCheck;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.ILocksAndPermissionsManagerDeprecated;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.PermissionCheckRelationContribution;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionForCrossLinkRelationMissing;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionForObjectTypeCategoryChangeMissing;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionForPropertyChangeMissing;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissonForObjectOperationMissing;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.ObjectOperation;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.exceptions.EXPropertyValidation;
import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.exceptions.MessageSet;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;
import com.velrevia.repository.interFace.importexport.exceptions.EXMissingObject;
import com.velrevia.repository.interFace.importexport.exceptions.EXMissingParent;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IParentRepositoryRelationContributionType;
import com.velrevia.repository.interFace.transactions.exceptions.EXAttributeSetReferenceCannotBeResolved;
import com.velrevia.repository.interFace.transactions.exceptions.EXCrossLinkRCTypeCardinalityViolated;
import com.velrevia.repository.interFace.transactions.exceptions.EXMissingCrossLinkTarget;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectReferenceCannotBeResolved;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectTypeCategoryDoesNotExist;
import com.velrevia.repository.interFace.transactions.exceptions.EXParentChildRCTypeCardinalityViolated;
import com.velrevia.repository.lib.high.implementation.access.CrossLinkRepositoryRelationReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectTypeCategoryReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertyReference;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.DataValidationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Static entry point validate plus private helpers. No state is kept between calls, so every table
 * and set built here belongs to a single validation.
 */
public class TransactionValidator {
	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private TransactionValidator() {
	}

	/**
	 * Returns a pair of (executable, messages). All three passes always run, even after an earlier
	 * one has failed, so the caller gets every problem found rather than only the first.
	 * EXNotReproducibleSnapshot from any pass is not caught and aborts the whole validation.
	 */
	public static Tuple<Boolean, IMessageSet> validate(RSAComplexGenericModification complexTransaction,
			IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {
		// Starts optimistic. Any failing pass switches this to FALSE, and nothing switches it
		// back.
		Boolean isExecutable = Boolean.TRUE;
		// The data pass and the permission pass add to this set directly. The cardinality pass
		// builds its own set, which is merged in below.
		MessageSet validationMessages = new MessageSet();

		Boolean resultDataCheck = checkUniquePropertiesAndData(complexTransaction, validationMessages,
				repositorySnapshot);
		if (!resultDataCheck) {
			isExecutable = Boolean.FALSE;
		}

		// The cardinality pass returns its messages separately. It decides only at its end whether
		// to report counting violations or just the fatal lookup errors.
		Tuple<Boolean, IMessageSet> resultCardinalityCheck = checkCardinalities(complexTransaction, repositorySnapshot);
		validationMessages.addAll(resultCardinalityCheck.getT2());
		// T1 is the pass's executable flag and T2 its messages, which were already merged on the
		// line above.
		Boolean resultCardinalityCheckIsExecutable = resultCardinalityCheck.getT1();
		if (!resultCardinalityCheckIsExecutable) {
			isExecutable = Boolean.FALSE;
		}

		// Permission checks run even when the data or cardinality pass failed, so denied
		// permissions are reported alongside the other messages.
		Boolean resultPermissionCheck = checkPermissions(complexTransaction, validationMessages, repositorySnapshot);
		if (!resultPermissionCheck) {
			isExecutable = Boolean.FALSE;
		}

		// Raw Tuple construction. The first element is the combined Boolean and the second the
		// merged message set.
		return new Tuple(isExecutable, validationMessages);
	}

	/**
	 * Validates each new and modified property value against its property type's data parameters.
	 * Checks that requested object type categories exist and fit the object type. Registers name-
	 * and ID-typed values in a UniquePropertiesStore, which UniquePropertyChecker compares against
	 * the snapshot at the end. Messages go into validationMessages, and the result is FALSE if any
	 * check produced one.
	 */
	private static Boolean checkUniquePropertiesAndData(RSAComplexGenericModification complexTransaction,
			MessageSet validationMessages, IRepositorySnapshotRO repositorySnapshot)
			throws EXNotReproducibleSnapshot {
		Boolean isExecutable = Boolean.TRUE;
		// One type manager from the snapshot is used for all type lookups, so types match the
		// snapshot being validated.
		IRepositoryTypeManagerRO typeManager = repositorySnapshot.getTypeManager();

		// Holds the values of created objects (tagged 1) and modified properties (tagged 2)
		// together, so one checker call sees them all alongside the snapshot.
		UniquePropertiesStore uniquePropertiesStore = new UniquePropertiesStore();

		// Computed once up front because each name registration needs to know whether the created
		// object's parent is itself being created in this transaction.
		HashSet_<IRepositoryObjectReference> newParents = determineNewParents(complexTransaction.getObjectsToCreate(),
				typeManager);

		for (RepositoryObjectSampleWithParentObjectReference object2Parent : complexTransaction.getObjectsToCreate()) {
			IRepositoryObjectSample objectToCreate = object2Parent.getObjectSample();
			// Used for the category check and for error messages. The uniqueness store gets a
			// reference built separately from the type ID and the object ID.
			IRepositoryObjectReference objectReference = objectToCreate.getObjectReference(typeManager);

			// A category problem is recorded, but the property checks for the same object still
			// run.
			try {
				checkObjectTypeCategory(objectReference, objectToCreate.getObjectTypeCategoryID(), repositorySnapshot);
			} catch (RepositoryAccessException raE) {
				validationMessages.add(raE);
				isExecutable = Boolean.FALSE;
			}

			IRepositoryObjectTypeID objectTypeID = objectToCreate.getObjectTypeID();
			IRepositoryObjectType objectType = typeManager.getObjectType(objectTypeID);

			// All property samples of the new object are checked, one property type ID at a time.
			IRepositoryPropertySetSample allProperties = objectToCreate.getPropertySetSample();
			for (IRepositoryPropertyTypeID propertyTypeID : objectToCreate.getPropertySetSample().getPropertyTypeIDs()) {
				IRepositoryPropertySample propertySample = allProperties.getPropertySample(propertyTypeID);

				// The property type is taken from the attribute set type that declares this
				// property type ID on the object's type, so its data parameters are the ones of
				// that type.
				IRepositoryPropertyType propertyType = objectType.getAttributeSetType(propertyTypeID)
						.getPropertyType(propertyTypeID);

				// A data failure is wrapped in EXPropertyValidation with the property reference
				// and the rejected value. The value is still registered for uniqueness below.
				try {
					checkData(propertySample, propertyType);
				} catch (DataValidationException e) {
					IRepositoryPropertyReference propertyReference = new RepositoryPropertyReference(objectReference,
							propertyTypeID);
					validationMessages
							.add(new EXPropertyValidation(propertyReference, propertySample.getValue(), e));
					isExecutable = Boolean.FALSE;
				}

				// Name-typed properties are registered relative to a parent, so the store gets the
				// parent reference and the flag from newParents.
				if (propertyType.getIDType().isName()) {
					IRepositoryPropertySetSample objectID = objectToCreate.getObjectID(typeManager);
					IRepositoryObjectReference objectToCreateAsReference = new RepositoryObjectReference(objectTypeID, objectID);
					IRepositoryObjectReference parent = object2Parent.getParentObjectReference();
					// Example: creating A under existing P and B under A gives newParents {A}. B
					// is registered with parentIsNew true, and A with parentIsNew false.
					boolean parentIsNew = newParents.contains(parent);

					uniquePropertiesStore.addNameProperty(propertySample, propertyType, parent, parentIsNew, objectToCreateAsReference, 1);
				} else if (propertyType.getIDType().isID()) {
					IRepositoryPropertySetSample objectID = objectToCreate.getObjectID(typeManager);
					IRepositoryObjectReference objectToCreateAsReference = new RepositoryObjectReference(objectTypeID, objectID);
					uniquePropertiesStore.addIDProperty(propertySample, propertyType, objectTypeID, objectToCreateAsReference, 1);
				}
			}
		}

		// Category changes on existing objects use the same check as the categories of new
		// objects. Each failure adds its own message and does not stop the loop.
		for (Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID> entry_objectReference_categoryID : complexTransaction
				.getObjectTypeCategoriesToChange()) {
			try {
				checkObjectTypeCategory(entry_objectReference_categoryID.getT1(), entry_objectReference_categoryID.getT2(), repositorySnapshot);
			} catch (RepositoryAccessException raE) {
				validationMessages.add(raE);
				isExecutable = Boolean.FALSE;
			}
		}

		
		
		// Entries map the reference of an existing property to its new sample. The raw Iterator
		// makes a cast of each entry necessary.
		for (Iterator propertyIterator = complexTransaction.getPropertiesToModify().iterator(); propertyIterator
				.hasNext();) {
			IEntry_<? extends IRepositoryPropertyReference, ? extends IRepositoryPropertySample> existing2ModifiedProperty = (IEntry_<? extends IRepositoryPropertyReference, ? extends IRepositoryPropertySample>) propertyIterator
					.next();

			IRepositoryPropertyReference existingProperty = existing2ModifiedProperty.getKey();
			IRepositoryPropertySample modifiedProperty = existing2ModifiedProperty.getValue();

			// The type comes from the reference's type ID, not from a resolved object, so the data
			// check runs even when the object is missing from the snapshot.
			IRepositoryObjectTypeID objectTypeID = existingProperty.getObjectReference().getObjectTypeID();
			IRepositoryObjectType objectType = typeManager.getObjectType(objectTypeID);
			IRepositoryPropertyTypeID propertyTypeID = existingProperty.getPropertyTypeID();

			IRepositoryPropertyType propertyType = objectType.getAttributeSetType(propertyTypeID)
					.getPropertyType(propertyTypeID);

			// As for created objects, a bad value yields a message but is still offered to the
			// uniqueness store.
			try {
				checkData(modifiedProperty, propertyType);
			} catch (DataValidationException e) {
				IRepositoryPropertyReference propertyReference = new RepositoryPropertyReference(
						existingProperty.getObjectReference(), propertyTypeID);
				validationMessages
						.add(new EXPropertyValidation(propertyReference, modifiedProperty.getValue(), e));
				isExecutable = Boolean.FALSE;
			}

			// Resolves the owning object in the snapshot. If it cannot be found, EXMissingObject
			// is recorded and this property's uniqueness registration is skipped.
			try {
				IRepositoryObject relatedObject = RepositoryReferences
						.getObjectFromReference(existingProperty.getObjectReference(), repositorySnapshot);
				// Built from the resolved object rather than from the reference supplied in the
				// transaction.
				IRepositoryObjectReference relatedObjectAsReference = new RepositoryObjectReference(relatedObject);
				if (propertyType.getIDType().isName()) {
					// The parent is read from the snapshot. newParents is consulted with the same
					// hasher-based lookup used for created objects.
					IRepositoryObject parent = RepositoryObjects.getParentObject(relatedObject);
					IRepositoryObjectReference parentObjectAsReference = new RepositoryObjectReference(parent);
					boolean parentIsNew = newParents.contains(parentObjectAsReference);

					// Tag 2 marks the value as a modification, distinguishing it inside the store
					// from values of created objects, which carry tag 1.
					uniquePropertiesStore.addNameProperty(modifiedProperty, propertyType, parentObjectAsReference, parentIsNew, relatedObjectAsReference, 2);
				} else if (propertyType.getIDType().isID()) {
					uniquePropertiesStore.addIDProperty(modifiedProperty, propertyType, objectTypeID, relatedObjectAsReference, 2);
				}
			} catch (EXObjectReferenceCannotBeResolved e) {

				// The message names the object reference from the transaction, because no resolved
				// object is available.
				validationMessages.add(new EXMissingObject(existingProperty.getObjectReference()));
				isExecutable = Boolean.FALSE;
			}
		}

		// Runs once, after every value has been collected. Any message from it fails the pass.
		IMessageSet uniquePropertyCheckResult = UniquePropertyChecker.checkForPropertyUniqueness(uniquePropertiesStore, repositorySnapshot);
		if(!uniquePropertyCheckResult.isEmpty()) {
			validationMessages.addAll(uniquePropertyCheckResult);
			isExecutable = Boolean.FALSE;
		}
		
		return isExecutable;
	}

	/**
	 * Returns the references of objects that are created in this transaction and are also named as
	 * the parent of another created object. Example: creating A under existing P and B under A
	 * gives allParents {P, A}; only A is itself created, so the result is {A}. An empty list gives
	 * an empty set.
	 */
	private static HashSet_<IRepositoryObjectReference> determineNewParents(
			IList_<RepositoryObjectSampleWithParentObjectReference> objectsToCreate, IRepositoryTypeManagerRO typeManager) {
		
		// Both sets compare references through
		// IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER, the same hasher used for
		// the permission map.
		HashSet_<IRepositoryObjectReference> allParents = new HashSet_<IRepositoryObjectReference>(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
		for (RepositoryObjectSampleWithParentObjectReference object2Parent : objectsToCreate) {
			allParents.add(object2Parent.getParentObjectReference());
		}
		
		HashSet_<IRepositoryObjectReference> newParents = new HashSet_<IRepositoryObjectReference>(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
		for (RepositoryObjectSampleWithParentObjectReference object2Parent : objectsToCreate) {
			// Each created object is tested with its own reference. One that no other creation
			// names as parent stays out of the result.
			IRepositoryObjectReference possiblyNewParent = object2Parent.getObjectSample().getObjectReference(typeManager);
			if(allParents.contains(possiblyNewParent)) {
				newParents.add(possiblyNewParent);
			}
		}
		
		
		return newParents;
	}

	/**
	 * Throws EXObjectTypeCategoryDoesNotExist in two cases: the category ID is not found in the
	 * snapshot, or the category's object type is not a super type of the object's type according
	 * to isSuperTypeOf. A null category ID means no category is requested, and the check passes.
	 */
	private static void checkObjectTypeCategory(IRepositoryObjectReference objectReference,
			IRepositoryObjectTypeCategoryID objectTypeCategoryID, IRepositorySnapshotRO repositorySnapshot) throws RepositoryAccessException {
		if (objectTypeCategoryID != null) {
			IRepositoryObjectTypeID objectTypeID = objectReference.getObjectTypeID();
			IRepositoryObjectType objectType = repositorySnapshot.getTypeManager().getObjectType(objectTypeID);

			IRepositoryObjectTypeCategory newCategory = repositorySnapshot.getObjectTypeCategory(objectTypeCategoryID);
			// The null test comes first, and the short-circuit keeps getObjectType from being
			// called on a missing category.
			if (newCategory == null 
					|| ! newCategory.getObjectType().isSuperTypeOf(objectType)) {
				// The message names the object through a category reference, together with the
				// requested category ID.
				throw new EXObjectTypeCategoryDoesNotExist(new RepositoryObjectTypeCategoryReference(objectReference), objectTypeCategoryID);
			}
		}
	}

	/**
	 * The data type comes from the value itself, while the parameters come from the declared
	 * property type. A value is therefore checked by its own type's rules under the property's
	 * settings. DataValidationException propagates to the caller, which turns it into a message.
	 */
	private static void checkData(IRepositoryPropertySample propertyToCheck, IRepositoryPropertyType propertyType)
			throws DataValidationException {
		IRepositoryData propertyValue = propertyToCheck.getValue();
		IRepositoryDataType dataType = propertyValue.getDataType();
		IRepositoryDataTypeParameters dataTypeParameters = propertyType.getDataTypeParameters();
		dataType.checkData(propertyValue, dataTypeParameters);
	}

	/**
	 * Counts, for each relation contribution the transaction touches, how many children or
	 * cross-link relations it will have afterwards, then compares each count with the contribution
	 * type's cardinality. Counts come from +1 or -1 per created or deleted child or relation, from
	 * counters marked for deleted objects, and from existing children or relations read from the
	 * snapshot. Lookup failures go to fatalExceptions and suppress every cardinality message.
	 */
	private static Tuple<Boolean, IMessageSet> checkCardinalities(
			RSAComplexGenericModification complexTransaction, IRepositorySnapshotRO repositorySnapshot)
			throws EXNotReproducibleSnapshot {
		Boolean isExecutable = Boolean.TRUE;

		MessageSet validationMessages = new MessageSet();
		// Collects lookup failures. If there are any, the counts are incomplete and only these
		// messages are returned.
		MessageSet fatalExceptions = new MessageSet();
		IRepositoryTypeManagerRO repositoryTypeManager = repositorySnapshot.getTypeManager();
		
		// T1 holds the parent-child contributions and T2 the cross-link contributions of the
		// objects to create.
		Tuple<IList_<ParentChildRelationContribution>, IList_<CrossLinkRelationContribution>> ccDataResultCreate = TransactionHelper
				.determineDataForCardinalityCheckForObjectsToCreate(complexTransaction.getObjectsToCreate(), repositorySnapshot);
		
		// Stays null when a deleted object cannot be resolved. Every later use of the delete data
		// is guarded by a null check.
		Tuple<IList_<ParentChildRelationContribution>, IList_<CrossLinkRelationContribution>> ccDataResultDelete = null;
		
		try {
			// Deleted objects must exist in the snapshot for their contributions to be found. One
			// unresolvable object discards the whole delete data.
			ccDataResultDelete = TransactionHelper.determineDataForCardinalityCheckForObjectsToDelete(
					complexTransaction.getObjectsToDelete(), repositorySnapshot);
		} catch (EXObjectReferenceCannotBeResolved e) {
			fatalExceptions.add(new EXMissingObject(e.getObjectReference()));
			isExecutable = Boolean.FALSE;
		}
		

		// Relations to create and to delete only yield cross-link contributions.
		IList_<CrossLinkRelationContribution> crossLinkRCRelationsToCreate = TransactionHelper
				.determineDataForCardinalityCheckForRelationsToCreate(complexTransaction.getRelationsToCreate(), repositorySnapshot);

		IList_<CrossLinkRelationContribution> crossLinkRCRelationsToDelete = TransactionHelper
				.determineDataForCardinalityCheckForRelationsToDelete(complexTransaction.getRelationsToDelete(), repositorySnapshot);

		// create tables for holding the counts
		int parentChildRCTableSize = ccDataResultCreate.getT1().size()
				+ (ccDataResultDelete != null ? ccDataResultDelete.getT1().size() : 0);

		// Both initial capacities equal the number of contributions that may become keys. This is
		// an upper bound, because equal contributions share one entry.
		int crossLinkRCTableSize = ccDataResultCreate.getT2().size()
				+ (ccDataResultDelete != null ? ccDataResultDelete.getT2().size() : 0) 
				+ crossLinkRCRelationsToCreate.size() 
				+ crossLinkRCRelationsToDelete.size();
		
		// Keys compare through the contribution hashers, so equal contributions from created
		// children, deleted children and relations share one counter.
		IMapRW_<ParentChildRelationContribution, RelationContributionCounter> parentChildContributionTable = new HashMap_<ParentChildRelationContribution, RelationContributionCounter>(
				parentChildRCTableSize, ParentChildRelationContribution.PARENT_CHILD_RELATION_CONTRIBUTIONS_HASHER);

		IMapRW_<CrossLinkRelationContribution, RelationContributionCounter> crossLinkContributionTable = new HashMap_<CrossLinkRelationContribution, RelationContributionCounter>(
				crossLinkRCTableSize, CrossLinkRelationContribution.CROSS_LINK_RELATION_CONTRIBUTION_HASHER);

		// add the data to the tables
		IList_<ParentChildRelationContribution> parentChildRCsDataToCreate = ccDataResultCreate.getT1();
		IList_<CrossLinkRelationContribution> crossLinkRCsDataToCreate = ccDataResultCreate.getT2();
		for (ParentChildRelationContribution parentChildRC : parentChildRCsDataToCreate) {
			// Only contributions whose parent target is 0 are counted one per created child. Any
			// other entry gets a fresh counter here, unless an earlier child already left a count
			// under the same key.
			if (parentChildRC.getParentRCTypeTarget() == 0) {
				RelationContributionCounter counter = parentChildContributionTable.getByKey(parentChildRC);
				if (counter != null) {
					counter.next();
				} else {
					// The first child under a key starts the count at 1, and later ones call
					// next(). Example: three created children under one parent leave a count of 3
					// before existing children are added.
					parentChildContributionTable.put(parentChildRC, new RelationContributionCounter(1));
				}
			} else if (parentChildContributionTable.getByKey(parentChildRC) == null) {
				parentChildContributionTable.put(parentChildRC, new RelationContributionCounter());
			}
		}
		// Cross-link contributions of created objects only make sure an entry exists, holding a
		// counter that is not advanced. Their counts come later from relations to create and from
		// the snapshot.
		RelationContributionCounter unusedRCCounter = null;
		for (CrossLinkRelationContribution crossLinkRC : crossLinkRCsDataToCreate) {
			if (unusedRCCounter == null) {
				unusedRCCounter = new RelationContributionCounter();
			}

			// The counter returned by replace becomes the candidate for the next key. A new
			// counter is made only when replace returned null.
			unusedRCCounter = crossLinkContributionTable.replace(crossLinkRC, unusedRCCounter);
		}
		// Skipped entirely when the delete data could not be determined. In that case the recorded
		// fatal message suppresses the count check anyway.
		if (ccDataResultDelete != null) {
			IList_<ParentChildRelationContribution> parentChildRCsDataToDelete = ccDataResultDelete.getT1();
			IList_<CrossLinkRelationContribution> crossLinkRCsDataToDelete = ccDataResultDelete.getT2();
			for (ParentChildRelationContribution parentChildRC : parentChildRCsDataToDelete) {
				// The same target rule applies as for created children: only entries whose parent
				// target is 0 are counted per child.
				if (parentChildRC.getParentRCTypeTarget() == 0) {
					RelationContributionCounter counter = parentChildContributionTable.getByKey(parentChildRC);
					if (counter != null) {
						// Deleting a child lowers its parent's count. With no earlier entry the
						// count starts at -1, and existing children found later raise it again.
						// Example: a parent with two existing children, one of them deleted, ends
						// at -1 + 2 = 1.
						counter.prev();
					} else {
						counter = new RelationContributionCounter(-1);
						parentChildContributionTable.put(parentChildRC, counter);
					}
				} else {
					// Kept when a child listed before its deleted parent has already counted itself
					// off under the same key.
					RelationContributionCounter counter = parentChildContributionTable.getByKey(parentChildRC);
					if (counter == null) {
						counter = new RelationContributionCounter();
						parentChildContributionTable.put(parentChildRC, counter);
					}
					// A marked counter must end at exactly 0 in checkCardinality, whatever the
					// cardinality. Example: when a deleted parent's entry shares a key with its
					// only deleted child, the snapshot adds +1 and the child -1, giving 0.
					counter.markAsRelatedToDeletedObject();
				}
			}
			// Uses the same reuse pattern as for created objects, but each fresh counter is marked
			// as related to a deleted object before it is stored.
			RelationContributionCounter unusedRCCounter2 = null;
			for (CrossLinkRelationContribution crossLinkRC : crossLinkRCsDataToDelete) {
				if (unusedRCCounter2 == null) {
					unusedRCCounter2 = new RelationContributionCounter();
					unusedRCCounter2.markAsRelatedToDeletedObject();
				}

				unusedRCCounter2 = crossLinkContributionTable.replace(crossLinkRC, unusedRCCounter2);
			}
		}
		// Each contribution of a relation to create adds one. A contribution seen for the first
		// time starts at 1.
		for (CrossLinkRelationContribution crossLinkRC : crossLinkRCRelationsToCreate) {
			RelationContributionCounter counter = crossLinkContributionTable.getByKey(crossLinkRC);
			if(counter != null){
				counter.next();
			} else {
				counter = new RelationContributionCounter(1);
				crossLinkContributionTable.put(crossLinkRC, counter);
			}			
		}
		// Mirrors creation: each contribution of a deleted relation subtracts one, and a new key
		// starts at -1.
		for (CrossLinkRelationContribution crossLinkRC : crossLinkRCRelationsToDelete) {
			RelationContributionCounter counter = crossLinkContributionTable.getByKey(crossLinkRC);
			if(counter != null){
				counter.prev();
			} else {
				counter = new RelationContributionCounter(-1);
				crossLinkContributionTable.put(crossLinkRC, counter);
			}	
		}

		// go through the parent-child table and increment the counts for existing child objects
		ISet_<IRepositoryObjectReference> objectsToCreate = TransactionHelper.determineObjectsToCreate(
				complexTransaction, repositorySnapshot);

		// Adds the snapshot's existing children to each counter whose parent is not created in
		// this transaction. Counters for new parents keep only the counts built above.
		for (Iterator parentChildIterator = parentChildContributionTable.iterator(); parentChildIterator.hasNext();) {
			IEntry_<? extends ParentChildRelationContribution, ? extends RelationContributionCounter> parentChildRCEntry = (IEntry_<? extends ParentChildRelationContribution, ? extends RelationContributionCounter>) parentChildIterator
					.next();
			ParentChildRelationContribution parentChildRC = parentChildRCEntry.getKey();
			RelationContributionCounter counter = parentChildRCEntry.getValue();
			// The parent comes from the contribution key, so all children counted under that key
			// share this parent.
			IRepositoryObjectReference parentObjectReference = parentChildRC.getParentObjectReference();

			if (!(objectsToCreate.contains(parentObjectReference))) {
				// parent object is not created, so it is an existing one
				try {
					IRepositoryObject parentObject = RepositoryReferences.getObjectFromReference(
							parentObjectReference, repositorySnapshot);
					IParentRepositoryRelationContributionType parentRelationContributionType = parentChildRC
							.getParentRelationContributionType();

					// The child type is the object type on the child side of the parent's relation
					// type. It filters which children the iterator returns.
					IRepositoryObjectType childObjectType = parentRelationContributionType.getRelatedRelationType()
							.getChildRelationContributionType().getRelatedObjectType();
					IRepositoryObjectType concreteParentObjectType = parentObject.getObjectType();
					IRepositoryAttributeSetType abstractRepositoryAttributeSetType = parentRelationContributionType
							.getRelatedAttributeSetType();
					// The contribution type knows only the abstract attribute set type. The
					// concrete one is looked up by its ID on the parent's actual type, because the
					// attribute set is taken from the concrete parent object.
					IRepositoryAttributeSetType concreteRepositoryAttributeSetType = concreteParentObjectType
							.getAttributeSetType(abstractRepositoryAttributeSetType.getRepositoryAttributeSetTypeID());

					IRepositoryIterator_IRepositoryObject iteratorChildObjects = parentObject.getAttributeSet(
							concreteRepositoryAttributeSetType).childObjectIterator(childObjectType);

					// Every child in the snapshot counts, including those deleted in this
					// transaction, whose -1 above cancels them out.
					while (iteratorChildObjects.hasNext()) {
						// Called only to move the iterator forward; the returned object is not
						// used.
						iteratorChildObjects.nextIRepositoryObject();
						counter.next();
					}
				} catch (EXObjectReferenceCannotBeResolved e) {
					// A parent that is neither created nor found in the snapshot makes the counts
					// incomplete, so this is fatal.
					fatalExceptions.add(new EXMissingParent(parentObjectReference));
					isExecutable = Boolean.FALSE;
				}
			}
		}

		// going through the crosslink-tables
		RepositoryObjectReferenceMap<IRepositoryObjectReference> objectsToCreateByType = new RepositoryObjectReferenceMap<IRepositoryObjectReference>(
				objectsToCreate.size());

		// Indexes created objects by object type and object ID, so a cross-link contribution's
		// target can be matched below through the contribution's related object type.
		for (IRepositoryObjectReference objectToCreate : objectsToCreate) {
			IRepositoryObjectType objectType = repositoryTypeManager.getObjectType(objectToCreate.getObjectTypeID());

			objectsToCreateByType.put(objectType, objectToCreate.getObjectID(), objectToCreate);
		}

		for (Iterator crossLinkIterator = crossLinkContributionTable.iterator(); crossLinkIterator.hasNext();) {
			IEntry_<? extends CrossLinkRelationContribution, ? extends RelationContributionCounter> crossLinkRCEntry = (IEntry_<? extends CrossLinkRelationContribution, ? extends RelationContributionCounter>) crossLinkIterator
					.next();
			CrossLinkRelationContribution crossLinkRC = crossLinkRCEntry.getKey();
			RelationContributionCounter counter = crossLinkRCEntry.getValue();

			// Cross-link contributions carry an object ID and a contribution type rather than a
			// full object reference, so the target is looked up through the type-indexed map.
			IRepositoryPropertySetSample objectID = crossLinkRC.getObjectID();
			IRepositoryObjectType abstractObjectType = crossLinkRC.getRelationContributionType()
					.getRelatedObjectType();

			// A non-null result means the target is created in this transaction. No snapshot
			// lookup is made for it, so its count comes only from the relations to create.
			IRepositoryObjectReference relatedCreateObject = objectsToCreateByType
					.get(abstractObjectType, objectID);
			if (relatedCreateObject == null) {
				// target of crosslink is not created, so count its existing relations in the repository
				try {
					IRepositoryRelationTypeID relationTypeID = crossLinkRC.getRelationContributionType()
							.getRelatedRelationType().getRepositoryRelationTypeID();
					IRepositoryRelationContributionRoleID roleID = crossLinkRC
							.getRelationContributionType().getRepositoryRelationContributionRoleID();
					// Finds the snapshot's cross-link relations of this relation type in which the
					// object ID fills this role. Each one adds one, including relations deleted in
					// this transaction, whose -1 cancels them.
					IRepositoryIterator_ICrossLinkRepositoryRelation iteratorFoundRelations = RepositoryRelations
							.findAllCrossLinkRelationsRelationContributionIsPartOf(relationTypeID, objectID, roleID,
									repositorySnapshot);
					while (iteratorFoundRelations.hasNext()) {
						iteratorFoundRelations.nextIRepositoryRelation();
						counter.next();
					}
				} catch (EXMissingCrossLinkTarget ex) {
					// A missing cross-link target is fatal, in the same way as a missing parent.
					fatalExceptions.add(ex);
					isExecutable = Boolean.FALSE;
				}
			}
		}

		// Counts are compared only when every lookup succeeded. Otherwise the fatal messages take
		// the place of the cardinality messages.
		if (fatalExceptions.isEmpty()) {
			// check the counts

			// parent-child relations
			for (Iterator parentChildCheckIterator = parentChildContributionTable.iterator(); parentChildCheckIterator
					.hasNext();) {
				IEntry_<? extends ParentChildRelationContribution, ? extends RelationContributionCounter> parentChildRCEntry = (IEntry_<? extends ParentChildRelationContribution, ? extends RelationContributionCounter>) parentChildCheckIterator
						.next();
				ParentChildRelationContribution parentChildRC = parentChildRCEntry.getKey();
				RelationContributionCounter rcCounter = parentChildRCEntry.getValue();
				RepositoryRelationContributionTypeCardinality rcTypeCardinality = parentChildRC
						.getParentRelationContributionType().getCardinality();
				// checkCardinality returns true for a violation, not for success.
				boolean checkFailed = checkCardinality(rcCounter, rcTypeCardinality);
				if (checkFailed) {
					IRepositoryRelationTypeID relationTypeID = parentChildRC.getParentRelationContributionType()
							.getRelatedRelationType().getRepositoryRelationTypeID();
					IRepositoryObjectReference parentObjectReference = parentChildRC.getParentObjectReference();
					// The message names the relation type, the violated cardinality and the parent
					// whose child count is off.
					validationMessages.add(new EXParentChildRCTypeCardinalityViolated(relationTypeID, rcTypeCardinality,
							parentObjectReference));
					isExecutable = Boolean.FALSE;

				}
			}

			// crosslinks
			for (Iterator crossLinkCheckIterator = crossLinkContributionTable.iterator(); crossLinkCheckIterator
					.hasNext();) {
				IEntry_<? extends CrossLinkRelationContribution, ? extends RelationContributionCounter> crossLinkRCEntry = (IEntry_<? extends CrossLinkRelationContribution, ? extends RelationContributionCounter>) crossLinkCheckIterator
						.next();
				CrossLinkRelationContribution crossLinkRC = crossLinkRCEntry.getKey();
				RelationContributionCounter rcCounter = crossLinkRCEntry.getValue();
				RepositoryRelationContributionTypeCardinality rcTypeCardinality = crossLinkRC
						.getRelationContributionType().getCardinality();
				// Uses the same rule as for parent-child entries, with the cardinality of the
				// cross-link contribution type.
				boolean checkFailed = checkCardinality(rcCounter, rcTypeCardinality);
				if (checkFailed) {
					ICrossLinkRepositoryRelationType relationType = crossLinkRC.getRelationContributionType()
							.getRelatedRelationType();
					IRepositoryRelationContributionRoleID roleID = crossLinkRC.getRelationContributionType()
							.getRepositoryRelationContributionRoleID();
					IRepositoryPropertySetSample objectID = crossLinkRC.getObjectID();
					ICollectionRW_<IRepositoryRelationContributionRoleID> allRoleIDsOfCurrentRelationType = new ArrayList_<IRepositoryRelationContributionRoleID>();
					for (ICrossLinkRepositoryRelationContributionType rcType : crossLinkRC.getRelationContributionType()
							.getRelatedRelationType().getAllRelationContributionTypes()) {
						IRepositoryRelationContributionRoleID currentRoleID = rcType
								.getRepositoryRelationContributionRoleID();
						allRoleIDsOfCurrentRelationType.add(currentRoleID);
					}

					// The message identifies the contribution by relation type, role ID and object
					// ID, together with the cardinality.
					validationMessages.add(new EXCrossLinkRCTypeCardinalityViolated(relationType, roleID, objectID,
							rcTypeCardinality));
					isExecutable = Boolean.FALSE;
				}
			}
		} else {
			// Fatal lookup failures are forwarded only here, so they are never reported twice.
			validationMessages.addAll(fatalExceptions);
		}

		return new Tuple(isExecutable, validationMessages);
	}

	/**
	 * Returns true when the count breaks the rule. A counter marked as related to a deleted object
	 * must be exactly 0, and this takes precedence over the cardinality. Otherwise C0_1 allows 0
	 * or 1, C1_1 exactly 1, and C1_n at least 1; any other cardinality value never fails. Example:
	 * C1_1 with its single existing child deleted and none created gives 1 - 1 = 0 and fails.
	 */
	private static boolean checkCardinality(RelationContributionCounter rcCounter,
			RepositoryRelationContributionTypeCardinality rcTypeCardinality) {
		boolean checkFailed = false;

		if (rcCounter.isMarkedAsRelatedToDeletedObject()) {
			if (rcCounter.getCount() != 0) {
				checkFailed = true;
			}
		} else {
			if (rcTypeCardinality == RepositoryRelationContributionTypeCardinality.C0_1) {
				int count = rcCounter.getCount();
				// A negative count also fails, because more contributions were removed than were
				// present.
				if (count > 1 || count < 0) {
					checkFailed = true;
				}
			} else if (rcTypeCardinality == RepositoryRelationContributionTypeCardinality.C1_1) {
				if (rcCounter.getCount() != 1) {
					checkFailed = true;
				}
			} else if (rcTypeCardinality == RepositoryRelationContributionTypeCardinality.C1_n) {
				if (rcCounter.getCount() < 1) {
					checkFailed = true;
				}
			}
		}
		return checkFailed;
	}

	/**
	 * Checks permissions through the snapshot's locks and permissions manager. These are: create
	 * permission for each new object at its nearest existing ancestor, delete permission for each
	 * deleted object, category-change permission, modify permission for each property, and link
	 * permission for each created or deleted cross-link relation. Each denial or unresolvable
	 * reference becomes a message and sets the result to FALSE, and checking continues with the
	 * next item.
	 */
	private static Boolean checkPermissions(RSAComplexGenericModification complexTransaction,
			MessageSet validationMessages, IRepositorySnapshotRO repositorySnapshot)
			throws EXNotReproducibleSnapshot {
		Boolean isExecutable = Boolean.TRUE;
		ILocksAndPermissionsManagerDeprecated locksAndPermissionsMgr = repositorySnapshot.getRepositoryInterface()
				.getLocksAndPermissionsManagerDeprecated();
		IRepositoryTypeManagerRO typeManager = repositorySnapshot.getTypeManager();

		// Maps each created object to the parent named for it in the transaction. This lets the
		// ancestry of new objects be followed up to an object that already exists.
		IMapRW_<IRepositoryObjectReference, IRepositoryObjectReference> objectsToCreate2Parent = new HashMap_<IRepositoryObjectReference, IRepositoryObjectReference>(
				IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
		for (RepositoryObjectSampleWithParentObjectReference objectToCreate : complexTransaction.getObjectsToCreate()) {
			IRepositoryObjectReference objectToCreateAsReference = objectToCreate.getObjectSample().getObjectReference(repositorySnapshot.getTypeManager());
			objectsToCreate2Parent.put(objectToCreateAsReference, objectToCreate.getParentObjectReference());
		}

		// check create permission for new objects
		for (RepositoryObjectSampleWithParentObjectReference objectToCreate : complexTransaction.getObjectsToCreate()) {
			try {
				// When the direct parent is itself new, permission is checked on the first
				// ancestor found in the snapshot. Example: with A created under existing P and B
				// under A, B's check runs against P.
				IRepositoryObjectReference existingParent = getNearestExistingParent(objectToCreate.getParentObjectReference(), objectsToCreate2Parent
						, typeManager);
				IRepositoryObject parentObject = RepositoryReferences.getObjectFromReference(existingParent,
						repositorySnapshot);
				IRepositoryObjectType objectType = typeManager.getObjectType(objectToCreate.getObjectSample()
						.getObjectTypeID());
				// The check receives the existing ancestor object and the type of the object to
				// create.
				locksAndPermissionsMgr.checkPermissionForCreateCockpitData(parentObject, objectType);
			} catch (EXObjectReferenceCannotBeResolved e) {
				// The message names the object being created, not the parent that could not be
				// resolved.
				IRepositoryObjectReference objectToCreateRef = objectToCreate.getObjectSample().getObjectReference(
						typeManager);
				validationMessages.add(new EXMissingParent(objectToCreateRef));
				isExecutable = Boolean.FALSE;
			} catch (EXPermissionDenied e) {
				IRepositoryObjectReference objectToCreateRef = objectToCreate.getObjectSample().getObjectReference(
						typeManager);
				// The permission message carries the object's sample, the operation and the user
				// hints taken from the denial.
				validationMessages.add(new EXPermissonForObjectOperationMissing(objectToCreateRef, objectToCreate
						.getObjectSample(), ObjectOperation.CREATE, e.getLocalizedUserHints()));
				isExecutable = Boolean.FALSE;
			}
		}

		// check delete permission for deleted objects
		for (IRepositoryObjectReference objectToDelete : complexTransaction.getObjectsToDelete()) {
			try {
				IRepositoryObject repositoryObjectToDelete = RepositoryReferences.getObjectFromReference(
						objectToDelete, repositorySnapshot);
				// The nested try keeps a permission denial apart from a missing object, so each
				// produces its own message type.
				try {
					locksAndPermissionsMgr.checkPermissionForDeleteCockpitData(repositoryObjectToDelete);
				} catch (EXPermissionDenied e) {
					validationMessages.add(new EXPermissonForObjectOperationMissing(objectToDelete,
							repositoryObjectToDelete.sample(), ObjectOperation.DELTE, e.getLocalizedUserHints()));
					isExecutable = Boolean.FALSE;
				}
			} catch (EXObjectReferenceCannotBeResolved e) {
				validationMessages.add(new EXMissingObject(objectToDelete));
				isExecutable = Boolean.FALSE;
			}
		}

		// check modify object type category permission for modified category
		for (Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID> entry_objectReference_categoryID : complexTransaction
				.getObjectTypeCategoriesToChange()) {
			try {
				// Resolving first means a missing object is reported as EXMissingObject rather
				// than as a denial.
				IRepositoryObject repositoryObject = RepositoryReferences
						.getObjectFromReference(entry_objectReference_categoryID.getT1(), repositorySnapshot);

				locksAndPermissionsMgr.checkPermissionForModifyCockpitDataObjectTypeCategory(repositoryObject);
			} catch (EXObjectReferenceCannotBeResolved e) {
				validationMessages.add(new EXMissingObject(entry_objectReference_categoryID.getT1()));
				isExecutable = Boolean.FALSE;
			} catch (EXPermissionDenied e) {
				validationMessages.add(new EXPermissionForObjectTypeCategoryChangeMissing(
						new RepositoryObjectTypeCategoryReference(entry_objectReference_categoryID.getT1()),
						e.getLocalizedUserHints()));
				isExecutable = Boolean.FALSE;
			}
		}

		// check modify permission for all modified properties
		for (Iterator propertyIterator = complexTransaction.getPropertiesToModify().iterator(); propertyIterator
				.hasNext();) {
			IEntry_<? extends IRepositoryPropertyReference, ? extends IRepositoryPropertySample> propertyToModify = (IEntry_<? extends IRepositoryPropertyReference, ? extends IRepositoryPropertySample>) propertyIterator
					.next();
			try {
				// Resolving a property can fail at the object level or at the attribute set level.
				// Each failure gets its own message, and EXAttributeSetReferenceCannotBeResolved
				// is added as it is.
				IRepositoryProperty repositoryPropertyToModify = RepositoryReferences.getPropertyFromReference(
						propertyToModify.getKey(), repositorySnapshot);

				locksAndPermissionsMgr.checkPermissionForModifyCockpitDataProperty(repositoryPropertyToModify);
			} catch (EXObjectReferenceCannotBeResolved e) {
				validationMessages.add(new EXMissingObject(propertyToModify.getKey().getObjectReference()));
				isExecutable = Boolean.FALSE;
			} catch (EXAttributeSetReferenceCannotBeResolved e) {
				validationMessages.add(e);
				isExecutable = Boolean.FALSE;
			} catch (EXPermissionDenied e) {
				// The message names the property reference from the transaction, with the denial's
				// user hints.
				validationMessages.add(new EXPermissionForPropertyChangeMissing(propertyToModify.getKey(), e
						.getLocalizedUserHints()));
				isExecutable = Boolean.FALSE;
			}
		}

		// retrieve all relation contributions from the relations to create or delete
		IListRW_<ICrossLinkRepositoryRelationsReferenceForPermissionCheck> relationContributionsToCheck = new ArrayList_<ICrossLinkRepositoryRelationsReferenceForPermissionCheck>();

		// Created and deleted relations are converted the same way, and both go through
		// checkPermissionForCreateOrDeleteLink below.
		for (ICrossLinkRepositoryRelationSample relationToCreate : complexTransaction.getRelationsToCreate()) {
			IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectIDMap = relationToCreate
					.getRoleID2ObjectIDMap();
			IRepositoryRelationTypeID relationTypeID = relationToCreate.getRelationTypeID();

			// Passing objectsToCreate2Parent lets a contribution whose object is new be checked
			// against that object's nearest existing ancestor.
			ICrossLinkRepositoryRelationsReferenceForPermissionCheck relationsReferenceToCheck = getDataForPermissionCheck(
					relationTypeID, roleID2ObjectIDMap, objectsToCreate2Parent, repositorySnapshot);

			relationContributionsToCheck.add(relationsReferenceToCheck);
		}
		for (ICrossLinkRepositoryRelationReference relationToDelete : complexTransaction.getRelationsToDelete()) {
			IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectIDMap = relationToDelete
					.getRoleID2ObjectIDMap();
			IRepositoryRelationTypeID relationTypeID = relationToDelete.getRelationTypeID();

			ICrossLinkRepositoryRelationsReferenceForPermissionCheck relationsReferenceToCheck = getDataForPermissionCheck(
					relationTypeID, roleID2ObjectIDMap, objectsToCreate2Parent, repositorySnapshot);

			relationContributionsToCheck.add(relationsReferenceToCheck);
		}

		// check permission for all the found relation contributions
		for (ICrossLinkRepositoryRelationsReferenceForPermissionCheck relationToCheck : relationContributionsToCheck) {
			// Each relation is checked on its own, so one denial does not hide the others.
			try {
				locksAndPermissionsMgr.checkPermissionForCreateOrDeleteLink(relationToCheck, repositorySnapshot);
			} catch (EXPermissionDenied e) {
				// On denial, the permission-check contributions are turned back into a plain
				// role-to-object-ID reference for the message, leaving out the ancestor data. The
				// capacity equals the number of contributions.
				IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID = new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(
						relationToCheck.getRelationContributions().size(),
						IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);

				for (Map.Entry<IRepositoryRelationContributionRoleID, PermissionCheckRelationContribution> entry : relationToCheck
						.getRelationContributions().entrySet()) {
					roleID2ObjectID.put(entry.getKey(), entry.getValue().getRepositoryObjectIDOfRelatedObject());
				}

				ICrossLinkRepositoryRelationReference relationReference = new CrossLinkRepositoryRelationReference(
						relationToCheck.getRelationTypeID(), roleID2ObjectID);
				validationMessages.add(new EXPermissionForCrossLinkRelationMissing(relationReference, e
						.getLocalizedUserHints()));
				isExecutable = Boolean.FALSE;
			}
		}

		return isExecutable;
	}

	/**
	 * Builds the permission-check view of one cross-link relation. For each role, the object ID is
	 * combined with every instantiable object type of the role's related type. The first
	 * combination that matches an object being created supplies a parent, and that parent's
	 * nearest existing ancestor is attached to the contribution. Roles whose object is not created
	 * get a contribution holding the object ID alone.
	 */
	private static ICrossLinkRepositoryRelationsReferenceForPermissionCheck getDataForPermissionCheck(
			IRepositoryRelationTypeID relationTypeID,
			IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectIDMap,
			IMap_<IRepositoryObjectReference, IRepositoryObjectReference> objectsToCreate2Parent,
			IRepositorySnapshotRO repositorySnapshot) {

		final Map<IRepositoryRelationContributionRoleID, PermissionCheckRelationContribution> relationContributionsForPermissionsCheck = new HashMap<IRepositoryRelationContributionRoleID, PermissionCheckRelationContribution>(
				roleID2ObjectIDMap.size());

		IRepositoryTypeManagerRO typeManager = repositorySnapshot.getTypeManager();

		// The relation type gives, per role, the contribution type whose related object type is
		// used below.
		ICrossLinkRepositoryRelationType relationType = typeManager.getCrossLinkRelationType(relationTypeID);

		for (Iterator iterator = roleID2ObjectIDMap.iterator(); iterator.hasNext();) {
			IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryPropertySetSample> roleID2ObjectID = (IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryPropertySetSample>) iterator
					.next();
			IRepositoryRelationContributionRoleID roleID = roleID2ObjectID.getKey();
			IRepositoryPropertySetSample objectID = roleID2ObjectID.getValue();

			IRepositoryObjectReference parentObjectReference = null;

			IRepositoryObjectType abstractObjectType = relationType.getRelationContributionType(roleID)
					.getRelatedObjectType();

			// Object IDs in the relation carry no concrete type, so each instantiable type is
			// tried to form a reference that can match a key of objectsToCreate2Parent. The break
			// stops at the first match.
			for (IRepositoryObjectType concreteObjectType : abstractObjectType
					.getAllInstanciableObjectTypesOfThisType()) {
				IRepositoryObjectReference possibleReference = new RepositoryObjectReference(concreteObjectType
						.getRepositoryObjectTypeID(), objectID);
				parentObjectReference = objectsToCreate2Parent.getByKey(possibleReference);

				if (parentObjectReference != null) {
					// The parent found may itself be new, so the walk continues up to an object
					// that already exists.
					parentObjectReference = getNearestExistingParent(parentObjectReference, objectsToCreate2Parent, typeManager);
					break;
				}
			}

			final PermissionCheckRelationContribution permissionCheckRelationContribution;
			if (parentObjectReference == null) {
				// A null parent means the object is not created in this transaction, so the
				// contribution carries only its ID.
				permissionCheckRelationContribution = new PermissionCheckRelationContribution(objectID);
			} else {
				// The type is looked up and then asked for its ID again, so the contribution gets
				// the ID held by the type manager.
				IRepositoryObjectType parentObjectType = typeManager.getObjectType(parentObjectReference
						.getObjectTypeID());
				IRepositoryPropertySetSample parentObjectID = parentObjectReference.getObjectID();

				permissionCheckRelationContribution = new PermissionCheckRelationContribution(parentObjectType
						.getRepositoryObjectTypeID(), parentObjectID, objectID);
			}

			relationContributionsForPermissionsCheck.put(roleID, permissionCheckRelationContribution);
		}

		// The anonymous implementation captures the filled map and relationTypeID. The map is
		// handed out directly, not copied.
		return new ICrossLinkRepositoryRelationsReferenceForPermissionCheck() {
			public Map<IRepositoryRelationContributionRoleID, PermissionCheckRelationContribution> getRelationContributions() {
				return relationContributionsForPermissionsCheck;
			}

			public IRepositoryRelationTypeID getRelationTypeID() {
				return relationTypeID;
			}
		};
	}

	/**
	 * Walks up objectsToCreate2Parent from the given reference until it reaches one that is not
	 * created in this transaction, and returns that one. A reference that is not a key comes back
	 * unchanged. Example: with A→P and B→A in the map, A gives P and P gives P. The recursion
	 * depth equals the number of new ancestors on the path.
	 */
	private static IRepositoryObjectReference getNearestExistingParent(
			IRepositoryObjectReference parentObjectReferenceToCheck, 
			IMap_<IRepositoryObjectReference, IRepositoryObjectReference> objectsToCreate2Parent,
			IRepositoryTypeManagerRO typeManager) {
		IRepositoryObjectReference parentObjectReference;
		// A non-null value means the reference is an object created in this transaction, and the
		// value is its parent.
		parentObjectReference = objectsToCreate2Parent.getByKey(parentObjectReferenceToCheck); 
		if (parentObjectReference != null) {
			// the checked parent is itself created in this transaction, so continue with its parent
			parentObjectReference = getNearestExistingParent(parentObjectReference, objectsToCreate2Parent, typeManager);
		} else {
			// Not a key in the map, so the reference names an object that is not created in this
			// transaction.
			parentObjectReference = parentObjectReferenceToCheck;
		}
		return parentObjectReference;
	}
}

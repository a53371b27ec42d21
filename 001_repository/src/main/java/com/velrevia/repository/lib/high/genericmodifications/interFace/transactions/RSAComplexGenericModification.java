/*
 * Collects one batch of repository changes and, when executed, turns them into elementary actions
 * on a transaction. The changes are cross-link relation deletions and creations, object deletions
 * and creations (each with a parent reference), object type category changes, property changes and
 * occurrence relation changes. execute appends actions in a fixed order: relation deletions,
 * object deletions with children first, object creations with parents first, relation creations,
 * category changes, one attribute set modification per touched attribute set, and occurrence
 * modifications. It then checks the parent-child and cross-link cardinalities it gathered along
 * the way against the transaction's snapshot and throws on a violation. Two per-execution sets and
 * a lazily built occurrence map are shared between execute and its helpers.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.transactions;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.RepositoryRelations;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSetReference;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertyReference;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IRepositoryIterator_ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXLockDenied;
import com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions.EXPermissionDenied;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IParentRepositoryRelationContributionType;
import com.velrevia.repository.interFace.transactions.IRepositoryElementaryActionFactory;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionContext;
import com.velrevia.repository.interFace.transactions.exceptions.EXCannotDeleteObjectWithChildren;
import com.velrevia.repository.interFace.transactions.exceptions.EXCrossLinkRCTypeCardinalityViolated;
import com.velrevia.repository.interFace.transactions.exceptions.EXMissingCrossLinkTarget;
import com.velrevia.repository.interFace.transactions.exceptions.EXParentChildRCTypeCardinalityViolated;
import com.velrevia.repository.interFace.transactions.exceptions.EXTransactionExecution;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryObjectTypeAttributeSetTypes;
import com.velrevia.repository.lib.high.implementation.access.RepositoryAttributeSetReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectReference;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySetSample;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Stores the caller's collections by reference without copying them, so the getters hand back the
 * same instances that execute iterates.
 */
public class RSAComplexGenericModification extends AbstractSemanticAction {
	/**
	 * A list, so creation order follows list order, except that createObject moves a parent that
	 * is also listed here ahead of its children.
	 */
	private final IList_<RepositoryObjectSampleWithParentObjectReference> objectsToCreate;

	private final ISet_<ICrossLinkRepositoryRelationSample> relationsToCreate;

	/**
	 * Besides driving the deletions, this set decides in deleteObject whether a child may be
	 * deleted along with its parent. A child that is missing from it makes the whole deletion
	 * fail.
	 */
	private final ISet_<IRepositoryObjectReference> objectsToDelete;

	private final ISet_<ICrossLinkRepositoryRelationReference> relationsToDelete;

	/**
	 * Maps each property to its new value. execute groups these entries by attribute set, so
	 * several properties of one attribute set end in a single modify action.
	 */
	private final IMap_<IRepositoryPropertyReference, IRepositoryPropertySample> propertiesToModify;

	/**
	 * A plain collection of (object, new category) pairs. One action is appended per pair in
	 * iteration order, so duplicate pairs produce duplicate actions.
	 */
	private final Collection<Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID>> objectTypeCategoriesToChange;

	/**
	 * Read only through getOccurrenceModificationData, which combines it with
	 * occurrenceRelationsToCreate into per-contribution data.
	 */
	private final ICollection_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete;

	private final ICollection_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToCreate;

	/**
	 * Null until the first call to getOccurrenceModificationData. After that it keeps the first
	 * computed result and is never reset, so later calls reuse it even when they pass a different
	 * snapshot.
	 */
	private IMapRW_<OccurrenceRelationContribution, Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>>> occurrenceModificationData = null;

	// cleared at the start of each execution
	private final ISetRW_<CrossLinkRelationContribution> crossLinkRelationsReferencesToCheckCardinality = new HashSet_<CrossLinkRelationContribution>(CrossLinkRelationContribution.CROSS_LINK_RELATION_CONTRIBUTION_HASHER);
	// cleared at the start of each execution
	private final ISetRW_<ParentChildRelationContribution> parentChildRelationsReferencesToCheckCardinality = new HashSet_<ParentChildRelationContribution>(ParentChildRelationContribution.PARENT_CHILD_RELATION_CONTRIBUTIONS_HASHER);

	/**
	 * Shared empty defaults used in place of null constructor arguments. They are static and
	 * common to all instances, and this class only reads them. Each one is built with the same
	 * kind of hasher the caller's collections are expected to use.
	 */
	private static final IList_<RepositoryObjectSampleWithParentObjectReference> NO_OBJECTS_TO_CREATE = new ArrayList_<RepositoryObjectSampleWithParentObjectReference>();
	private static final ISet_<ICrossLinkRepositoryRelationSample> NO_RELATIONS_TO_CREATE = new HashSet_<ICrossLinkRepositoryRelationSample>(ICrossLinkRepositoryRelationSample.REPRESENTS_EQUAL_RELATIONS_HASHER);
	private static final ISet_<IRepositoryObjectReference> NO_OBJECTS_TO_DELETE = new HashSet_<IRepositoryObjectReference>(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
	private static final ISet_<ICrossLinkRepositoryRelationReference> NO_RELATIONS_TO_DELETE = new HashSet_<ICrossLinkRepositoryRelationReference>(ICrossLinkRepositoryRelationReference.REFERENCING_EQUAL_RELATIONS_HASHER);
	private static final IMap_<IRepositoryPropertyReference, IRepositoryPropertySample> NO_PROPERTIES_TO_MODIFIY = new HashMap_<IRepositoryPropertyReference, IRepositoryPropertySample>(IRepositoryPropertyReference.REFERENCES_EQUAL_PROPERTY_HASHER);
	private static final Collection<Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID>> NO_OBJECTTYPECATEGORIES_TO_CHANGE = new ArrayList<Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID>>();
	private static final ICollection_<IOccurrenceRepositoryRelationReference> NO_OCC_REL_TO_DELETE = new ArrayList_<IOccurrenceRepositoryRelationReference>();
	private static final ICollection_<IOccurrenceRepositoryRelationSample> NO_OCC_REL_TO_CREATE = new ArrayList_<IOccurrenceRepositoryRelationSample>();


	/**
	 * Each null argument is replaced by the matching shared empty default. As a result, execute,
	 * validate and the getters can iterate every collection without null checks. Non-null
	 * arguments are kept as given.
	 */
	public RSAComplexGenericModification(final ISet_<ICrossLinkRepositoryRelationReference> relationsToDelete,
			final ISet_<IRepositoryObjectReference> objectsToDelete,
			final IList_<RepositoryObjectSampleWithParentObjectReference> objectsToCreate,
			final ISet_<ICrossLinkRepositoryRelationSample> relationsToCreate,
			final Collection<Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID>> objectTypeCategoriesToBeChanged,
			final IMap_<IRepositoryPropertyReference, IRepositoryPropertySample> propertiesToModify,
			final ICollection_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete,
			final ICollection_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToCreate) {
		super();

		if (relationsToDelete != null) {
			this.relationsToDelete = relationsToDelete;
		} else {
			this.relationsToDelete = NO_RELATIONS_TO_DELETE;
		}

		if (objectsToDelete != null) {
			this.objectsToDelete = objectsToDelete;
		} else {
			this.objectsToDelete = NO_OBJECTS_TO_DELETE;
		}

		if (objectsToCreate != null) {
			this.objectsToCreate = objectsToCreate;
		} else {
			this.objectsToCreate = NO_OBJECTS_TO_CREATE;
		}

		if (relationsToCreate != null) {
			this.relationsToCreate = relationsToCreate;
		} else {
			this.relationsToCreate = NO_RELATIONS_TO_CREATE;
		}

		if (propertiesToModify != null) {
			this.propertiesToModify = propertiesToModify;
		} else {
			this.propertiesToModify = NO_PROPERTIES_TO_MODIFIY;
		}

		if (objectTypeCategoriesToBeChanged != null) {
			this.objectTypeCategoriesToChange = objectTypeCategoriesToBeChanged;
		} else {
			this.objectTypeCategoriesToChange = NO_OBJECTTYPECATEGORIES_TO_CHANGE;
		}

		if (occurrenceRelationsToDelete != null) {
			this.occurrenceRelationsToDelete = occurrenceRelationsToDelete;
		} else {
			this.occurrenceRelationsToDelete = NO_OCC_REL_TO_DELETE;
		}

		if (occurrenceRelationsToCreate != null) {
			this.occurrenceRelationsToCreate = occurrenceRelationsToCreate;
		} else {
			this.occurrenceRelationsToCreate = NO_OCC_REL_TO_CREATE;
		}
	}

	/**
	 * Validation is delegated entirely to TransactionValidator with this action and the snapshot.
	 * The result is repacked into a new tuple holding the same flag and message set.
	 */
	public Tuple<Boolean, IMessageSet> validate(final IRepositorySnapshotRO repositorySnapshot) throws EXNotReproducibleSnapshot {
		Tuple<Boolean, IMessageSet> validationResult = TransactionValidator.validate(this, repositorySnapshot);

		return new Tuple<Boolean, IMessageSet>(validationResult.getT1(), validationResult.getT2());
	}

	/**
	 * Only appends actions to the transaction and reads its snapshot; whether they take effect is
	 * up to the transaction. Any cardinality exception is thrown after all actions have been
	 * appended, because the checks run last.
	 */
	@Override
	public void execute(final IRepositoryTransactionContext transaction) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {

		// Both sets are instance fields, so without this clearing a second execute would also
		// re-check the contributions gathered by an earlier run.
		this.crossLinkRelationsReferencesToCheckCardinality.clear();
		this.parentChildRelationsReferencesToCheckCardinality.clear();

		IRepositoryElementaryActionFactory reaFactory = transaction.getElementaryActionFactory();
		IRepositorySnapshotRO snapshot = transaction.getSnapshot();

		{
			// Relation deletions come first. Each reference yields one delete action; the set's
			// own equality has already removed duplicate references.
			for (ICrossLinkRepositoryRelationReference relationToDelete : this.relationsToDelete) {
				transaction.appendAction(reaFactory.createDeleteRelationAction(relationToDelete));
			}

			// remember relations for which the cardinality has to be checked
			this.crossLinkRelationsReferencesToCheckCardinality.addAll(TransactionHelper.determineDataForCardinalityCheckForRelationsToDelete(this.relationsToDelete, snapshot));
		}

		{
			// Only the parent-child half of the helper's result is used here; the cross-link half
			// is ignored for object deletions.
			Tuple<IList_<ParentChildRelationContribution>, IList_<CrossLinkRelationContribution>> deletionResult = TransactionHelper.determineDataForCardinalityCheckForObjectsToDelete(this.objectsToDelete,
					snapshot);

			IList_<ParentChildRelationContribution> parentChildRCs = deletionResult.getT1();
			for (ParentChildRelationContribution parentChildRC : parentChildRCs) {
				// Only contributions whose getParentRCTypeTarget() returns zero are queued for a
				// parent-child check.
				if (parentChildRC.getParentRCTypeTarget() == 0) {
					// for objects to be deleted as well relation has to be deleted
					if (!this.objectsToDelete.contains(parentChildRC.getParentObjectReference())) {
						this.parentChildRelationsReferencesToCheckCardinality.add(parentChildRC);
					}
				}
			}
		}

		// delete objects, and any child
		{
			// Shared across the recursive deleteObject calls of this run. An object reached both
			// as a listed object and as a child of another listed object is therefore deleted
			// once.
			ISetRW_<IRepositoryObjectReference> alreadyDeletedObjects = new HashSet_<IRepositoryObjectReference>(IRepositoryObjectReference.REFERENCING_EQUAL_OBJECTS_HASHER);
			// The iteration order of objectsToDelete does not change the outcome, because
			// deleteObject always descends into listed children before appending the parent's
			// delete.
			for (IRepositoryObjectReference objectToDelete : this.objectsToDelete) {
				deleteObject(objectToDelete, alreadyDeletedObjects, transaction);
			}
		}

		{
			// Tracks created samples by sample equality. A parent that createObject already
			// created on behalf of a child is therefore not appended again when the loop reaches
			// it.
			ISetRW_<IRepositoryObjectSample> alreadyCreatedObjects = new HashSet_<IRepositoryObjectSample>(IRepositoryObjectSample.REPRESENTS_EQUAL_OBJECTS_HASHER);
			for (RepositoryObjectSampleWithParentObjectReference objectToCreate : this.objectsToCreate) {
				createObject(objectToCreate, alreadyCreatedObjects, transaction);
			}
		}

		{
			// Contributions for new objects are gathered from the objectsToCreate list and the
			// snapshot. Their parent-child and cross-link parts go into the two check sets.
			Tuple<IList_<ParentChildRelationContribution>, IList_<CrossLinkRelationContribution>> createResult = TransactionHelper.determineDataForCardinalityCheckForObjectsToCreate(this.objectsToCreate,
					snapshot);
			// remember everything defined for new objects for which the cardinality has to be checked
			this.parentChildRelationsReferencesToCheckCardinality.addAll(createResult.getT1());
			this.crossLinkRelationsReferencesToCheckCardinality.addAll(createResult.getT2());
		}

		{
			// Relation creations are appended only after all object creation actions.
			for (ICrossLinkRepositoryRelationSample relationToCreate : this.relationsToCreate) {
				transaction.appendAction(reaFactory.createCreateRelationAction(relationToCreate));
			}

			// remember relations for which the cardinality has to be checked
			this.crossLinkRelationsReferencesToCheckCardinality.addAll(TransactionHelper.determineDataForCardinalityCheckForRelationsToCreate(this.relationsToCreate, snapshot));
		}

		{
			// T1 is the object and T2 its new category.
			for (Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID> entry_objectRefrence_categoryID : this.objectTypeCategoriesToChange) {
				transaction.appendAction(reaFactory.createModifyObjectTypeCategoryAction(entry_objectRefrence_categoryID.getT1(), entry_objectRefrence_categoryID.getT2()));
			}
		}

		{ // properties

			// Maps each touched attribute set to a complete map from property type to sample.
			// Example: an attribute set with property types A, B and C, and changes for A and B.
			// The first entry builds {A: new, B: current, C: current}. The second entry finds that
			// attribute set and replaces B, which gives {A: new, B: new, C: current} and one
			// modify action.
			IMapRW_<IRepositoryAttributeSetReference, IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample>> asRef2PropertySetSampleContent = new HashMap_<IRepositoryAttributeSetReference, IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample>>(
					IRepositoryAttributeSetReference.REFERENCES_EQUAL_ATTRIBUTE_SETS_HASHER);

			// collect all attribute sets containing all properties to be modified

			ISet_<IRepositoryPropertyReference> propertyReferences = this.propertiesToModify.keySet();
			for (IRepositoryPropertyReference propertyToModify : propertyReferences) {
				IRepositoryPropertySample newPropertySample = this.propertiesToModify.getByKey(propertyToModify);

				IRepositoryPropertyTypeID propertyTypeIDOfPropertyToModify = propertyToModify.getPropertyTypeID();
				IRepositoryObjectReference objectReference = propertyToModify.getObjectReference();
				// The property's object is read from the snapshot and used directly. The attribute
				// set that holds the property is found through the object's actual type and the
				// property type ID.
				IRepositoryObject repositoryObject = RepositoryReferences.getObjectFromReference(objectReference, snapshot);
				IRepositoryObjectType objectType = repositoryObject.getObjectType();
				IRepositoryAttributeSetType asType = objectType.getAttributeSetType(propertyTypeIDOfPropertyToModify);
				IRepositoryAttributeSet attributeSetToModify = repositoryObject.getAttributeSet(asType);
				// A new reference is built for each property. Grouping therefore relies on
				// REFERENCES_EQUAL_ATTRIBUTE_SETS_HASHER treating references to the same attribute
				// set as equal.
				IRepositoryAttributeSetReference asReferenceToModify = new RepositoryAttributeSetReference(attributeSetToModify);

				// The current sample is taken on every pass but read only when the attribute set
				// is seen for the first time.
				IRepositoryPropertySetSample propertySetSampleOfAS = attributeSetToModify.sample();

				if (asRef2PropertySetSampleContent.containsKey(asReferenceToModify)) {

					IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertyTypeID2PropertySample = asRef2PropertySetSampleContent.getByKey(asReferenceToModify);

					// replace the only property sample for modification for this task
					propertyTypeID2PropertySample.replace(propertyTypeIDOfPropertyToModify, newPropertySample);

				} else {

					// add only one property sample for modification for this task
					ICollection_<? extends IRepositoryPropertyType> allPropertyTypes = asType.getPropertyTypes();
					IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertyTypeID2PropertySample = new HashMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample>(
							IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);

					// Every property type of the attribute set type gets an entry: the changed one
					// gets the new sample, and the others get their current sample. The set sample
					// built later thus lists all properties, not just the changed ones.
					for (IRepositoryPropertyType propertyTypeOfAS : allPropertyTypes) {
						IRepositoryPropertyTypeID propertyTypeIDOfAS = propertyTypeOfAS.getRepositoryPropertyTypeID();
						if (IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER.isEqual(propertyTypeIDOfAS, propertyTypeIDOfPropertyToModify)) {

							propertyTypeID2PropertySample.put(propertyTypeIDOfAS, newPropertySample);
						} else {
							propertyTypeID2PropertySample.put(propertyTypeIDOfAS, propertySetSampleOfAS.getPropertySample(propertyTypeIDOfAS));
						}
					}

					asRef2PropertySetSampleContent.put(asReferenceToModify, propertyTypeID2PropertySample);
				}
			}

			// append one attribute set modification per collected attribute set
			for (IRepositoryAttributeSetReference asReference : asRef2PropertySetSampleContent.keySet()) {
				// Each collected map becomes a property set sample, and one modify-attribute-set
				// action is appended per attribute set, in key set order.
				IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertyTypeID2PropertySample = asRef2PropertySetSampleContent.getByKey(asReference);
				IRepositoryPropertySetSample propertySetSample = new RepositoryPropertySetSample(propertyTypeID2PropertySample);
				transaction.appendAction(reaFactory.createModifyAttributeSetAction(asReference, propertySetSample));
			}
		}

		{
			// Iterates the cached occurrence data and appends one modify-occurrence action per
			// occurrence contribution. Each action carries that contribution's references to
			// delete (T1) and samples to create (T2).
			for (Iterator<? extends IEntry_<? extends OccurrenceRelationContribution, ? extends Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>>>> it = this
					.getOccurrenceModificationData(snapshot).iterator(); it.hasNext();) {
				IEntry_<? extends OccurrenceRelationContribution, ? extends Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>>> occurenceModificationDataEntry = it
						.next();

				OccurrenceRelationContribution occRC = occurenceModificationDataEntry.getKey();
				Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>> occModificationData = occurenceModificationDataEntry.getValue();

				transaction.appendAction(reaFactory.createModifyOccurrenceAction(occRC, occModificationData.getT1(), occModificationData.getT2()));
			}
		}

		// check the cardinality of remembered relations
		checkChildCardinality(this.parentChildRelationsReferencesToCheckCardinality, snapshot);
		// Parent-child checks run before cross-link checks, so the first violation found in either
		// set is the exception that leaves execute.
		checkCrossLinkCardinality(this.crossLinkRelationsReferencesToCheckCardinality, snapshot);
	}

	/**
	 * Recursively appends the creation of a parent that is itself listed in objectsToCreate before
	 * appending the child's creation. A listed object counts as the parent when its object ID,
	 * computed through the type manager, and its object type ID both equal those of the parent
	 * reference. The alreadyCreatedObjects set keeps any sample from being appended twice, whether
	 * it is reached directly or as a parent.
	 */
	private void createObject(final RepositoryObjectSampleWithParentObjectReference objectToCreateWithParentAttributeSetReference, final ISetRW_<IRepositoryObjectSample> alreadyCreatedObjects,
			final IRepositoryTransactionContext transaction) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
		IRepositoryObjectSample objectToCreate = objectToCreateWithParentAttributeSetReference.getObjectSample();
		// Samples already in the set return at once, which also ends the recursion for parents
		// created earlier.
		if (!alreadyCreatedObjects.contains(objectToCreate)) {

			IRepositoryElementaryActionFactory reaFactory = transaction.getElementaryActionFactory();

			IRepositoryTypeManagerRO typeManager = transaction.getSnapshot().getTypeManager();

			IRepositoryObjectReference parentObject = objectToCreateWithParentAttributeSetReference.getParentObjectReference();

			// create a parent that is itself to be created first
			for (RepositoryObjectSampleWithParentObjectReference otherObjectToBeCreated : this.objectsToCreate) {
				IRepositoryObjectSample otherObjectToBeCreated_objectSample = otherObjectToBeCreated.getObjectSample();
				IRepositoryPropertySetSample otherObjectToBeCreated_objectID = otherObjectToBeCreated_objectSample.getObjectID(typeManager);
				IRepositoryObjectTypeID otherObjectToBeCreated_objectTypeID = otherObjectToBeCreated_objectSample.getObjectTypeID();

				if (IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(otherObjectToBeCreated_objectID, parentObject.getObjectID())
						&& IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(otherObjectToBeCreated_objectTypeID, parentObject.getObjectTypeID())) {

					createObject(otherObjectToBeCreated, alreadyCreatedObjects, transaction);
				}
			}

			{

				// The parent reference is passed on unchanged whether the parent already existed
				// or was created just above.
				transaction.appendAction(reaFactory.createCreateObjectAction(parentObject, objectToCreate));
			}

			// The sample is marked only after its create action has been appended.
			alreadyCreatedObjects.add(objectToCreate);
		}
	}

	/**
	 * Deletes depth-first. For each attribute set of the object's type other than the ID attribute
	 * set, every child of every child object type is visited. A child listed in objectsToDelete is
	 * deleted recursively first; any other child aborts with EXCannotDeleteObjectWithChildren
	 * carrying that child's sample. The object's own delete action is appended only after all of
	 * its children's.
	 */
	private void deleteObject(final IRepositoryObjectReference objectToDeleteReference,
			final ISetRW_<IRepositoryObjectReference> alreadyDeletedObjects,
			final IRepositoryTransactionContext transaction) throws EXNotReproducibleSnapshot, EXTransactionExecution, EXPermissionDenied, EXLockDenied {
		// An already deleted reference returns at once. This covers a child that the loop in
		// execute later reaches directly.
		if (!alreadyDeletedObjects.contains(objectToDeleteReference)) {
			IRepositoryElementaryActionFactory reaFactory = transaction.getElementaryActionFactory();
			IRepositorySnapshotRO snapshot = transaction.getSnapshot();
			IRepositoryTypeManagerRO typeManager = snapshot.getTypeManager();

			IRepositoryObjectType objectType = typeManager.getObjectType(objectToDeleteReference.getObjectTypeID());

			// we don't want the core attribute set ID
			IRepositoryAttributeSetTypeID baseIDASTypeID = BaseRepositoryObjectTypeAttributeSetTypes.NonInherited.ID_ID;

			IRepositoryObject objectToDelete = RepositoryReferences.getObjectFromReference(objectToDeleteReference, snapshot);

			for (IRepositoryAttributeSetType asType : objectType.getAttributeSetTypes()) {
				IRepositoryAttributeSetTypeID asTypeID = asType.getRepositoryAttributeSetTypeID();

				if (!IRepositoryAttributeSetTypeID.IS_EQUAL_ATTRIBUTE_SET_TYPE_ID_HASHER.isEqual(asTypeID, baseIDASTypeID)) {
					Iterator<? extends IRepositoryObjectType> childObjectTypes = asType.getChildObjectTypes().iterator();
					while (childObjectTypes.hasNext()) {
						IRepositoryObjectType childObjectType = childObjectTypes.next();

						IRepositoryIterator_IRepositoryObject itChildObjects = objectToDelete.getAttributeSet(asType).childObjectIterator(childObjectType);
						while (itChildObjects.hasNext()) {
							IRepositoryObject childObject = itChildObjects.nextIRepositoryObject();

							// A fresh reference is built from the child so that it can be looked
							// up in objectsToDelete with that set's own equality.
							IRepositoryObjectReference childObjectReference = new RepositoryObjectReference(childObject);
							if (this.objectsToDelete.contains(childObjectReference)) {
								deleteObject(childObjectReference, alreadyDeletedObjects, transaction);
							} else {
								// Delete actions for children handled earlier in this loop are
								// already appended when this exception is thrown.
								throw new EXCannotDeleteObjectWithChildren(childObject.sample());
							}
						}
					}
				}
			}

			transaction.appendAction(reaFactory.createDeleteObjectAction(objectToDeleteReference));

			// The object is recorded only after its delete action has been appended.
			alreadyDeletedObjects.add(objectToDeleteReference);
		}
	}

	/**
	 * For each queued contribution, the parent is loaded from the snapshot and its children of the
	 * contribution's child object type are counted. They are counted in the attribute set found on
	 * the parent's actual object type by the ID of the contribution's attribute set type. The
	 * count is then compared with the parent contribution type's cardinality, and the first
	 * failure throws EXParentChildRCTypeCardinalityViolated.
	 */
	private static void checkChildCardinality(final ICollectionRW_<ParentChildRelationContribution> parentChildRelationContributions, final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot, EXTransactionExecution {
		for (ParentChildRelationContribution parentChildRelationContribution : parentChildRelationContributions) {
			IRepositoryObjectReference parentObjectReference = parentChildRelationContribution.getParentObjectReference();

			IParentRepositoryRelationContributionType parentRelationContributionType = parentChildRelationContribution.getParentRelationContributionType();
			IRepositoryObjectType childObjectType = parentRelationContributionType.getRelatedRelationType().getChildRelationContributionType().getRelatedObjectType();
			IRepositoryObject parentObject = RepositoryReferences.getObjectFromReference(parentObjectReference, snapshot);

			RepositoryRelationContributionTypeCardinality rcTypeCardinality = parentRelationContributionType.getCardinality();

			int countElements = 0;
			boolean checkIsNecessary = true;

			IRepositoryObjectType concreteParentObjectType = parentObject.getObjectType();

			IRepositoryAttributeSetType abstractRepositoryAttributeSetType = parentRelationContributionType.getRelatedAttributeSetType();
			IRepositoryAttributeSetType concreteRepositoryAttributeSetType = concreteParentObjectType.getAttributeSetType(abstractRepositoryAttributeSetType.getRepositoryAttributeSetTypeID());

			IRepositoryIterator_IRepositoryObject iteratorChildObjects = parentObject.getAttributeSet(concreteRepositoryAttributeSetType).childObjectIterator(childObjectType);

			// Counting stops at two, because the cardinalities checked below only need to tell
			// zero, one and more than one apart. Two children and fifty children give the same
			// result.
			while (countElements < 2 && iteratorChildObjects.hasNext()) {
				iteratorChildObjects.nextIRepositoryObject();
				countElements++;
			}
			// abortIteration is called only when the loop stopped with children left over.
			if (iteratorChildObjects.hasNext()) {
				iteratorChildObjects.abortIteration();
			}

			// check cardinality:
			if (checkIsNecessary) {
				IRepositoryRelationTypeID relationTypeID = parentRelationContributionType.getRelatedRelationType().getRepositoryRelationTypeID();
				boolean checkFailed = false;
				// Example: C1_1 with a count of 0 or 2 fails, C0_1 fails only at 2, and C1_n fails
				// only at 0. Any other cardinality value never fails.
				if (rcTypeCardinality == RepositoryRelationContributionTypeCardinality.C0_1) {
					if (countElements > 1) {
						checkFailed = true;
					}
				} else if (rcTypeCardinality == RepositoryRelationContributionTypeCardinality.C1_1) {
					if (countElements != 1) {
						checkFailed = true;
					}
				} else if (rcTypeCardinality == RepositoryRelationContributionTypeCardinality.C1_n) {
					if (countElements < 1) {
						checkFailed = true;
					}
				}
				if (checkFailed) {
					throw new EXParentChildRCTypeCardinalityViolated(relationTypeID, rcTypeCardinality, parentObjectReference);
				}
			}
		}
	}

	/**
	 * For each queued cross-link contribution, the cardinality is read from the relation type's
	 * contribution type for the contribution's role. Relations of that type in which the
	 * contribution's object plays that role are counted, up to two. A failing count throws
	 * EXCrossLinkRCTypeCardinalityViolated with the relation type, role, object ID and
	 * cardinality.
	 */
	private static void checkCrossLinkCardinality(final ICollectionRW_<CrossLinkRelationContribution> relationsReferences, final IRepositorySnapshotRO snapshot)
			throws EXNotReproducibleSnapshot, EXTransactionExecution {
		for (CrossLinkRelationContribution crossLinkRelationContribution : relationsReferences) {
			ICrossLinkRepositoryRelationContributionType crossLinkRCType = crossLinkRelationContribution.getRelationContributionType();
			ICrossLinkRepositoryRelationType relationType = crossLinkRCType.getRelatedRelationType();
			IRepositoryRelationTypeID relationTypeID = relationType.getRepositoryRelationTypeID();
			IRepositoryRelationContributionRoleID roleID = crossLinkRCType.getRepositoryRelationContributionRoleID();

			int countElements = 0;
			boolean checkIsNecessary = true;

			IRepositoryPropertySetSample objectID;

			RepositoryRelationContributionTypeCardinality rcTypeCardinality = null;
			ICollectionRW_<IRepositoryRelationContributionRoleID> allRoleIDsOfCurrentRelationType = new ArrayList_<IRepositoryRelationContributionRoleID>();

			rcTypeCardinality = relationType.getRelationContributionType(roleID).getCardinality();
			for (ICrossLinkRepositoryRelationContributionType rcType : relationType.getAllRelationContributionTypes()) {
				IRepositoryRelationContributionRoleID currentRoleID = rcType.getRepositoryRelationContributionRoleID();
				allRoleIDsOfCurrentRelationType.add(currentRoleID);
			}
			// Both getObjectID and the relation lookup sit inside the try, so an
			// EXMissingCrossLinkTarget from either one only skips the check for this contribution.
			try {
				objectID = crossLinkRelationContribution.getObjectID();

				IRepositoryIterator_ICrossLinkRepositoryRelation iteratorFoundRelations = RepositoryRelations.findAllCrossLinkRelationsRelationContributionIsPartOf(relationTypeID, objectID, roleID,
						snapshot);

				// Capped at two for the same reason as in checkChildCardinality: only zero, one
				// and more than one matter.
				while (countElements < 2 && iteratorFoundRelations.hasNext()) {
					iteratorFoundRelations.nextIRepositoryRelation();
					countElements++;
				}
				if (iteratorFoundRelations.hasNext()) {
					iteratorFoundRelations.abortIteration();
				}
			} catch (EXMissingCrossLinkTarget ex) {
				checkIsNecessary = false;
				objectID = null;
			}

			// check cardinality:
			if (checkIsNecessary) {
				boolean checkFailed = false;
				// Same rules as for parent-child contributions: C0_1 fails above one, C1_1 fails
				// unless exactly one, and C1_n fails below one.
				if (rcTypeCardinality == RepositoryRelationContributionTypeCardinality.C0_1) {
					if (countElements > 1) {
						checkFailed = true;
					}
				} else if (rcTypeCardinality == RepositoryRelationContributionTypeCardinality.C1_1) {
					if (countElements != 1) {
						checkFailed = true;
					}
				} else if (rcTypeCardinality == RepositoryRelationContributionTypeCardinality.C1_n) {
					if (countElements < 1) {
						checkFailed = true;
					}
				}
				if (checkFailed) {
					throw new EXCrossLinkRCTypeCardinalityViolated(relationType, roleID, objectID, rcTypeCardinality);
				}
			}
		}
	}

	/**
	 * Computes the occurrence data from the occurrence relations to delete and to create on the
	 * first call only. Later calls return the same mutable map and ignore the snapshot argument.
	 * execute reads its entries through this method.
	 */
	public IMapRW_<OccurrenceRelationContribution, Tuple<ICollectionRW_<IOccurrenceRepositoryRelationReference>, ICollectionRW_<IOccurrenceRepositoryRelationSample>>> getOccurrenceModificationData(
			final IRepositorySnapshotRO repositorySnapshot)
			throws EXNotReproducibleSnapshot {
		if (this.occurrenceModificationData == null) {
			this.occurrenceModificationData = TransactionHelper.determineOccurrenceModificationData(this.occurrenceRelationsToDelete, this.occurrenceRelationsToCreate, repositorySnapshot);
		}
		return this.occurrenceModificationData;
	}

	/**
	 * Returns the stored list, which is either the caller's own list or the shared empty default
	 * when null was passed.
	 */
	public IList_<RepositoryObjectSampleWithParentObjectReference> getObjectsToCreate() {
		return this.objectsToCreate;
	}

	public ISet_<ICrossLinkRepositoryRelationSample> getRelationsToCreate() {
		return this.relationsToCreate;
	}

	public ISet_<IRepositoryObjectReference> getObjectsToDelete() {
		return this.objectsToDelete;
	}

	public ISet_<ICrossLinkRepositoryRelationReference> getRelationsToDelete() {
		return this.relationsToDelete;
	}

	public IMap_<IRepositoryPropertyReference, IRepositoryPropertySample> getPropertiesToModify() {
		return this.propertiesToModify;
	}

	public Collection<Tuple<IRepositoryObjectReference, IRepositoryObjectTypeCategoryID>> getObjectTypeCategoriesToChange() {
		return this.objectTypeCategoriesToChange;
	}

	/**
	 * Returns a fixed descriptive name that does not depend on the collected changes.
	 */
	@Override
	public String getName() {
		return "repository semantic action complex generic modification";
	}
}

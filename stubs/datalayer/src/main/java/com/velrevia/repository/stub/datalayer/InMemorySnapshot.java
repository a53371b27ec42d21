/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import java.util.ArrayList;
import java.util.List;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IComparator_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategory;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategorySample;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationReference;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IRepositoryIterator_ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relationcontribution.ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotListener;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurrenceRepositoryRelationContributionType;
import com.velrevia.repository.interFace.transactions.exceptions.EXMissingCrossLinkTarget;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.OccurrenceRelationContribution;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectSample;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySample;

/**
 * The one snapshot of an in-memory repository, read and written alike: every write is seen by the
 * next read. It starts with a root object of the root module's root object type, and its snapshot
 * information is an object of the root module's snapshot object type; both hold their properties'
 * default values.
 */
public class InMemorySnapshot implements IRepositorySnapshotRW {

	private final InMemoryRepository repository;

	private final IRepositoryObjectSample snapshotInformation;

	private final IRepositoryPropertySetSample snapshotID;

	private final InMemoryObject rootObject;

	/**
	 * The root and every object below it. A deleted object leaves with its subtree, and the
	 * relations and occurrences that involve them leave too.
	 */
	private final List<InMemoryObject> objects = new ArrayList<InMemoryObject>();

	private final List<InMemoryCrossLinkRelation> relations = new ArrayList<InMemoryCrossLinkRelation>();

	private final List<InMemoryOccurrenceRelation> occurrences = new ArrayList<InMemoryOccurrenceRelation>();

	private final IMapRW_<IRepositoryObjectTypeCategoryID, InMemoryObjectTypeCategory> categories = new HashMap_<IRepositoryObjectTypeCategoryID, InMemoryObjectTypeCategory>(
			IRepositoryObjectTypeCategoryID.IS_EQUAL_OBJECT_TYPE_CATEGORY_ID_HASHER);


	InMemorySnapshot(final InMemoryRepository repository) {
		this.repository = repository;
		final IRepositoryModuleType rootModuleType = getTypeManager().getRootModuleType();
		this.snapshotInformation = sampleDefaultValues(rootModuleType.getSnapshotObjectType());
		this.snapshotID = RepositorySamples.getSnapshotID(this.snapshotInformation, getTypeManager());
		this.rootObject = new InMemoryObject(this, null, sampleDefaultValues(rootModuleType.getRootObjectType()));
		this.objects.add(this.rootObject);
	}


	private static IRepositoryObjectSample sampleDefaultValues(final IRepositoryObjectType objectType) {
		final IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> values = new HashMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample>(
				IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
		for (final IRepositoryAttributeSetType attributeSetType : objectType.getAttributeSetTypes()) {
			for (final IRepositoryPropertyType propertyType : attributeSetType.getPropertyTypes()) {
				values.put(propertyType.getRepositoryPropertyTypeID(),
						new RepositoryPropertySample(propertyType.getDataType().createDefaultValue(propertyType.getDataTypeParameters())));
			}
		}
		return new RepositoryObjectSample(objectType, null, values);
	}


	/**
	 * Makes a category that objects of its object type and subtypes can be given. The stand-in's
	 * own way in, since nothing in the project makes categories.
	 */
	public IRepositoryObjectTypeCategory defineObjectTypeCategory(final IRepositoryObjectTypeCategorySample sample) {
		final InMemoryObjectTypeCategory category = new InMemoryObjectTypeCategory(this, sample);
		this.categories.put(sample.getObjectTypeCategoryID(), category);
		return category;
	}


	IRepositoryPropertySetSample getSnapshotID() {
		return this.snapshotID;
	}


	@Override
	public IRepositoryTypeManagerRO getTypeManager() {
		return this.repository.getTypeManager();
	}


	@Override
	public InMemoryRepository getRepositoryInterface() {
		return this.repository;
	}


	@Override
	public IRepositoryObjectSample getSnapshotInformation() {
		return this.snapshotInformation;
	}


	@Override
	public IRepositoryObject getRepositoryRootObject() {
		return this.rootObject;
	}


	/**
	 * An object of the type or of a subtype, with the object ID.
	 */
	@Override
	public IRepositoryObject findRepositoryObject(final IRepositoryObjectType objectType, final IRepositoryPropertySetSample objectID) throws EXNotReproducibleSnapshot {
		return findObject(objectType, objectID);
	}


	private InMemoryObject findObject(final IRepositoryObjectType objectType, final IRepositoryPropertySetSample objectID) throws EXNotReproducibleSnapshot {
		for (final InMemoryObject object : this.objects) {
			if (objectType.isSuperTypeOf(object.getObjectType()) && IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(object.getObjectID(), objectID)) {
				return object;
			}
		}
		return null;
	}


	@Override
	public IRepositoryIterator_IRepositoryObject findAllObjectOfType(final IRepositoryObjectType objectType) {
		final List<InMemoryObject> found = new ArrayList<InMemoryObject>();
		for (final InMemoryObject object : this.objects) {
			if (objectType.isSuperTypeOf(object.getObjectType())) {
				found.add(object);
			}
		}
		return new InMemoryIterator(found);
	}


	/**
	 * Among the children of the scope, or among all objects when it is null.
	 */
	@Override
	public IRepositoryObject findObjectByNameProperty(final IRepositoryPropertyType propertyType, final IRepositoryData objectName, final IRepositoryObject repositoryObjectScope) {
		return findObjectByProperty(propertyType, objectName, repositoryObjectScope);
	}


	@Override
	public IRepositoryObject findObjectByIDProperty(final IRepositoryPropertyType propertyType, final IRepositoryData objectID) {
		return findObjectByProperty(propertyType, objectID, null);
	}


	/**
	 * Values are compared as the property type's ID type canonicalizes them.
	 */
	private InMemoryObject findObjectByProperty(final IRepositoryPropertyType propertyType, final IRepositoryData value, final IRepositoryObject parentScope) {
		final IComparator_<IRepositoryData> comparator = propertyType.getIDType().getCanonicalizedValueComparator();
		for (final InMemoryObject object : this.objects) {
			final InMemoryProperty property = object.findProperty(propertyType.getRepositoryPropertyTypeID());
			if (property != null && comparator.sgn(property.getValue(), value) == 0 && (parentScope == null || object.getParentObject() == parentScope)) {
				return object;
			}
		}
		return null;
	}


	/**
	 * The relations of the type or of a subtype whose contributions have the given objects in the
	 * given roles; the roles not given may relate any object, so a full role map finds at most one
	 * relation and an empty one finds all.
	 *
	 * @throws EXMissingCrossLinkTarget
	 *             when a given object does not exist
	 */
	@Override
	public IRepositoryIterator_ICrossLinkRepositoryRelation findCrossLinkRelations(final ICrossLinkRepositoryRelationType relationType,
			final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> sampledPropertySetsOfRelationPartners)
			throws EXNotReproducibleSnapshot, EXMissingCrossLinkTarget {
		final IMapRW_<IRepositoryRelationContributionRoleID, InMemoryObject> roleObjects = newRoleMap();
		final IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> existing = newRoleMap();
		final IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> missing = newRoleMap();
		for (final IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryPropertySetSample> role : sampledPropertySetsOfRelationPartners) {
			final ICrossLinkRepositoryRelationContributionType relationContributionType = relationType.getRelationContributionType(role.getKey());
			final InMemoryObject object = findObject(relationContributionType.getRelatedObjectType(), role.getValue());
			if (object == null) {
				missing.put(role.getKey(), role.getValue());
			} else {
				existing.put(role.getKey(), role.getValue());
				roleObjects.put(role.getKey(), object);
			}
		}
		if (!missing.isEmpty()) {
			throw new EXMissingCrossLinkTarget(relationType.getRepositoryRelationTypeID(), existing, missing);
		}
		final List<InMemoryCrossLinkRelation> found = new ArrayList<InMemoryCrossLinkRelation>();
		for (final InMemoryCrossLinkRelation relation : this.relations) {
			boolean matches = relationType.isSuperTypeOf(relation.getRelationType());
			for (final IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends InMemoryObject> role : roleObjects) {
				final InMemoryAttributeSet attributeSet = relation.attributeSets.getByKey(role.getKey());
				matches &= attributeSet != null && attributeSet.getObject() == role.getValue();
			}
			if (matches) {
				found.add(relation);
			}
		}
		return new InMemoryIterator(found);
	}


	private static <V> IMapRW_<IRepositoryRelationContributionRoleID, V> newRoleMap() {
		return new HashMap_<IRepositoryRelationContributionRoleID, V>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
	}


	/**
	 * The contributions, in the role of the type, of the relations that relate the attribute set.
	 */
	List<ICrossLinkRepositoryRelationContribution> getRelationContributions(final InMemoryAttributeSet attributeSet,
			final ICrossLinkRepositoryRelationContributionType relationContributionType) {
		final List<ICrossLinkRepositoryRelationContribution> found = new ArrayList<ICrossLinkRepositoryRelationContribution>();
		for (final InMemoryCrossLinkRelation relation : this.relations) {
			if (relationContributionType.getRelatedRelationType().isSuperTypeOf(relation.getRelationType())
					&& relation.attributeSets.getByKey(relationContributionType.getRepositoryRelationContributionRoleID()) == attributeSet) {
				found.add(relation.getRelationContribution(relationContributionType));
			}
		}
		return found;
	}


	@Override
	public IOccurrenceRepositoryRelation findOccurrenceRelation(final IOccurrenceRepositoryRelationType relationType,
			final IRepositoryPropertySetSample sampledPropertySetOfOccurencedObject, final String occurrenceName) throws EXNotReproducibleSnapshot {
		for (final InMemoryOccurrenceRelation occurrence : this.occurrences) {
			if (relationType.isSuperTypeOf(occurrence.getRelationType()) && occurrence.getOccurrenceID().equals(occurrenceName)
					&& IRepositoryPropertySetSample.REPRESENTS_EQUAL_PROPERTY_SETS_HASHER.isEqual(
							occurrence.getOccurrenceContainingProperty().getAttributeSet().getObject().getObjectID(), sampledPropertySetOfOccurencedObject)) {
				return occurrence;
			}
		}
		return null;
	}


	ICollection_<InMemoryOccurrenceRelation> getOccurrenceRelations(final InMemoryProperty containingProperty) {
		final IListRW_<InMemoryOccurrenceRelation> found = new ArrayList_<InMemoryOccurrenceRelation>();
		for (final InMemoryOccurrenceRelation occurrence : this.occurrences) {
			if (occurrence.getOccurrenceContainingProperty() == containingProperty) {
				found.add(occurrence);
			}
		}
		return found;
	}


	/**
	 * The categories of the object type's supertypes and of the type itself.
	 */
	@Override
	public IList_<IRepositoryObjectTypeCategory> getAllObjectTypeCategoriesForObjectType(final IRepositoryObjectType objectType) {
		final IListRW_<IRepositoryObjectTypeCategory> found = new ArrayList_<IRepositoryObjectTypeCategory>();
		for (final InMemoryObjectTypeCategory category : this.categories.values()) {
			if (category.getObjectType().isSuperTypeOf(objectType)) {
				found.add(category);
			}
		}
		return found;
	}


	@Override
	public IRepositoryObjectTypeCategory getObjectTypeCategory(final IRepositoryObjectTypeCategoryID objectTypeCategoryID) {
		return this.categories.getByKey(objectTypeCategoryID);
	}


	/**
	 * Null for none; a category that is named must exist.
	 */
	InMemoryObjectTypeCategory getExistingObjectTypeCategory(final IRepositoryObjectTypeCategoryID objectTypeCategoryID) {
		if (objectTypeCategoryID == null) {
			return null;
		}
		final InMemoryObjectTypeCategory category = this.categories.getByKey(objectTypeCategoryID);
		Assert.checkArgumentBeeingNotNull(category);
		return category;
	}


	/**
	 * Placed in the first attribute set of the parent that takes children of the object's type.
	 */
	@Override
	public IRepositoryObject createObject(final IRepositoryObject parentObject, final IRepositoryObjectSample objectSample) {
		final InMemoryAttributeSet parentAttributeSet = toObject(parentObject).getChildSlot(getTypeManager().getObjectType(objectSample.getObjectTypeID()));
		final InMemoryObject object = new InMemoryObject(this, parentAttributeSet, objectSample);
		parentAttributeSet.children.add(object);
		this.objects.add(object);
		return object;
	}


	@Override
	public void deleteObject(final IRepositoryObject object) {
		final InMemoryObject deleted = toObject(object);
		Assert.checkArgument(deleted != this.rootObject);
		deleted.getParentAttributeSet().children.remove(deleted);
		final List<InMemoryObject> subtree = deleted.getSubtree();
		this.objects.removeAll(subtree);
		this.relations.removeIf(relation -> relation.isRelating(subtree));
		this.occurrences.removeIf(occurrence -> subtree.contains(occurrence.getOccuringObject()) || subtree.contains(occurrence.getOccurrenceContainingProperty().getAttributeSet().getObject()));
	}


	@Override
	public void moveObject(final IRepositoryObject object, final IRepositoryObject newParentObject) {
		final InMemoryObject moved = toObject(object);
		final InMemoryAttributeSet newParentAttributeSet = toObject(newParentObject).getChildSlot(moved.getObjectType());
		moved.getParentAttributeSet().children.remove(moved);
		moved.parentAttributeSet = newParentAttributeSet;
		newParentAttributeSet.children.add(moved);
	}


	/**
	 * Sets the properties the sample holds.
	 */
	@Override
	public void modifyAttributeSet(final IRepositoryAttributeSet attributeSet, final IRepositoryPropertySetSample propertySetSample) {
		Assert.checkObjectArgumentToBeInstanceOf(attributeSet, InMemoryAttributeSet.class);
		for (final IRepositoryPropertyTypeID propertyTypeID : propertySetSample.getPropertyTypeIDs()) {
			((InMemoryAttributeSet) attributeSet).getProperty(propertyTypeID).value = propertySetSample.getPropertySample(propertyTypeID).getValue();
		}
	}


	/**
	 * A null ID removes the category.
	 */
	@Override
	public void modifyObjectTypeCategory(final IRepositoryObject object, final IRepositoryObjectTypeCategoryID typeCategoryID) {
		toObject(object).category = getExistingObjectTypeCategory(typeCategoryID);
	}


	/**
	 * The related objects must exist.
	 */
	@Override
	public void createRelation(final ICrossLinkRepositoryRelationSample relationSample) throws EXNotReproducibleSnapshot {
		final ICrossLinkRepositoryRelationType relationType = getTypeManager().getCrossLinkRelationType(relationSample.getRelationTypeID());
		final InMemoryCrossLinkRelation relation = new InMemoryCrossLinkRelation(this, relationType);
		for (final ICrossLinkRepositoryRelationContributionType relationContributionType : relationType.getAllRelationContributionTypes()) {
			final IRepositoryRelationContributionRoleID roleID = relationContributionType.getRepositoryRelationContributionRoleID();
			final InMemoryObject object = findObject(relationContributionType.getRelatedObjectType(), relationSample.getObjectID(roleID));
			Assert.checkArgumentBeeingNotNull(object);
			relation.attributeSets.put(roleID, object.getAttributeSet(relationContributionType.getRelatedAttributeSetType()));
		}
		this.relations.add(relation);
	}


	@Override
	public void deleteRelation(final ICrossLinkRepositoryRelation relation) {
		Assert.checkArgument(this.relations.remove(relation));
	}


	/**
	 * The occurrences are those of the parent's property in the parent's object; the occurring
	 * objects must exist.
	 */
	@Override
	public void modifyOccurrences(final OccurrenceRelationContribution parent, final ICollection_<IOccurrenceRepositoryRelationReference> occurrenceRelationsToDelete,
			final ICollection_<IOccurrenceRepositoryRelationSample> occurrenceRelationsToAdd) throws EXNotReproducibleSnapshot {
		final IOccurrenceRepositoryRelationContributionType relationContributionType = parent.getOccurrenceRCType();
		final InMemoryObject containingObject = findObject(relationContributionType.getRelatedObjectType(), parent.getOccurrenceContainingObjectObjectID());
		final InMemoryProperty containingProperty = containingObject.findProperty(relationContributionType.getRelatedPropertyType().getRepositoryPropertyTypeID());
		for (final IOccurrenceRepositoryRelationReference reference : occurrenceRelationsToDelete) {
			Assert.checkArgument(this.occurrences.remove(findOccurrenceRelation(getTypeManager().getOccurrenceRelationType(reference.getRelationTypeID()),
					reference.getObjectIDofOccurrenceContainingObject(), reference.getOccurrenceID())));
		}
		for (final IOccurrenceRepositoryRelationSample sample : occurrenceRelationsToAdd) {
			final IOccurrenceRepositoryRelationType relationType = getTypeManager().getOccurrenceRelationType(sample.getRelationTypeID());
			final InMemoryObject occuringObject = findObject(relationType.getOccurringRelationContributionType().getRelatedObjectType(),
					sample.getObjectIDofOccuringObject());
			Assert.checkArgumentBeeingNotNull(occuringObject);
			this.occurrences.add(new InMemoryOccurrenceRelation(relationType, containingProperty, occuringObject, sample.getOccurrenceID()));
		}
	}


	private static InMemoryObject toObject(final IRepositoryObject object) {
		Assert.checkObjectArgumentToBeInstanceOf(object, InMemoryObject.class);
		return (InMemoryObject) object;
	}


	@Override
	public InMemoryWorkspace getRepositoryWorkspace() {
		return this.repository.getWorkspace();
	}


	/**
	 * Nothing to do: writes are not buffered.
	 */
	@Override
	public void consistentStateReached() {
		// every write is already in place
	}


	/**
	 * Nothing to do: the one snapshot stays open for every opener until the module manager shuts
	 * down.
	 */
	@Override
	public void closeSnapshot() {
		// see above
	}


	@Override
	public boolean isOpen() {
		throw new UnsupportedOperationException();
	}


	@Override
	public ListenerManager<IRepositorySnapshotListener> getListenerManager() {
		throw new UnsupportedOperationException();
	}
}

/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import java.util.ArrayList;
import java.util.List;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.data.RepositoryObjects;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.lock.RepositoryObjectLockType;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurrenceRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.implementation.access.RepositoryObjectSample;

/**
 * An object with one attribute set per attribute set type of its object type. Its parent is an
 * attribute set of the parent object, so moving it leaves the old parent's attribute sets as they
 * were.
 */
final class InMemoryObject extends InMemoryItem implements IRepositoryObject {

	private final IRepositoryObjectType objectType;

	private final IMapRW_<IRepositoryAttributeSetTypeID, InMemoryAttributeSet> attributeSets = new HashMap_<IRepositoryAttributeSetTypeID, InMemoryAttributeSet>(
			IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);

	/**
	 * Null for the root object.
	 */
	InMemoryAttributeSet parentAttributeSet;

	InMemoryObjectTypeCategory category;


	/**
	 * Takes the type, category and every property value from the sample, so a sample of a deleted
	 * object makes it again with its ID and category.
	 */
	InMemoryObject(final InMemorySnapshot snapshot, final InMemoryAttributeSet parentAttributeSet, final IRepositoryObjectSample sample) {
		super(snapshot);
		this.objectType = getTypeManager().getObjectType(sample.getObjectTypeID());
		this.parentAttributeSet = parentAttributeSet;
		this.category = snapshot.getExistingObjectTypeCategory(sample.getObjectTypeCategoryID());
		for (final IRepositoryAttributeSetType attributeSetType : this.objectType.getAttributeSetTypes()) {
			this.attributeSets.put(attributeSetType.getRepositoryAttributeSetTypeID(), new InMemoryAttributeSet(this, attributeSetType, sample.getPropertySetSample()));
		}
	}


	@Override
	@Deprecated
	public IRepositoryObjectType getItemType() {
		return this.objectType;
	}


	@Override
	@Deprecated
	public IRepositoryObjectType getType() {
		return this.objectType;
	}


	@Override
	public IRepositoryObjectType getObjectType() {
		return this.objectType;
	}


	@Override
	public InMemoryAttributeSet getParentAttributeSet() {
		return this.parentAttributeSet;
	}


	@Override
	public InMemoryObjectTypeCategory getObjectTypeCategory() {
		return this.category;
	}


	@Override
	public InMemoryAttributeSet getAttributeSet(final IRepositoryAttributeSetType attributeSetType) {
		return this.attributeSets.getByKey(attributeSetType.getRepositoryAttributeSetTypeID());
	}


	@Override
	public ICollection_<? extends IOccurrenceRepositoryRelation> getOccurrenceRelations(final IOccurrenceRepositoryRelationContributionType relationContributionType) {
		throw new UnsupportedOperationException();
	}


	@Override
	public IRepositoryObjectSample sample() throws EXNotReproducibleSnapshot {
		return new RepositoryObjectSample(this);
	}


	/**
	 * There is only the one snapshot, so every modification happened in it.
	 */
	@Override
	public IRepositoryPropertySetSample getSnapshotIDOfLastModification(final RepositoryObjectLockType withLocksAllowedOfType) {
		return this.snapshot.getSnapshotID();
	}


	@Override
	public IRepositoryPropertySetSample getSnapshotIDOfLastIDModification(final IRepositoryPropertyType property, final IRepositoryPropertySample propertySample) {
		return this.snapshot.getSnapshotID();
	}


	IRepositoryPropertySetSample getObjectID() throws EXNotReproducibleSnapshot {
		return RepositoryObjects.getObjectID(this);
	}


	InMemoryObject getParentObject() {
		return this.parentAttributeSet == null ? null : this.parentAttributeSet.getObject();
	}


	/**
	 * Null when the object's type has no such property type.
	 */
	InMemoryProperty findProperty(final IRepositoryPropertyTypeID propertyTypeID) {
		final IRepositoryAttributeSetType attributeSetType = this.objectType.findAttributeSetType(propertyTypeID);
		return attributeSetType == null ? null : getAttributeSet(attributeSetType).getProperty(propertyTypeID);
	}


	/**
	 * The attribute set whose type declares a child object type that objects of childType are.
	 */
	InMemoryAttributeSet getChildSlot(final IRepositoryObjectType childType) {
		for (final InMemoryAttributeSet attributeSet : this.attributeSets.values()) {
			for (final IRepositoryObjectType slotType : attributeSet.getAttributeSetType().getChildObjectTypes()) {
				if (slotType.isSuperTypeOf(childType)) {
					return attributeSet;
				}
			}
		}
		Assert.illegalArgument();
		return null;
	}


	/**
	 * This object and all below it.
	 */
	List<InMemoryObject> getSubtree() {
		final List<InMemoryObject> subtree = new ArrayList<InMemoryObject>();
		subtree.add(this);
		for (final InMemoryAttributeSet attributeSet : this.attributeSets.values()) {
			for (final InMemoryObject child : attributeSet.children) {
				subtree.addAll(child.getSubtree());
			}
		}
		return subtree;
	}
}

/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import java.util.ArrayList;
import java.util.List;

import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.relationcontribution.IRepositoryIterator_ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySetSample;

/**
 * The properties of one attribute set type of an object, and the children placed in it.
 */
final class InMemoryAttributeSet extends InMemoryItem implements IRepositoryAttributeSet {

	private final InMemoryObject object;

	private final IRepositoryAttributeSetType attributeSetType;

	private final IMapRW_<IRepositoryPropertyTypeID, InMemoryProperty> properties = new HashMap_<IRepositoryPropertyTypeID, InMemoryProperty>(
			IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);

	final List<InMemoryObject> children = new ArrayList<InMemoryObject>();


	/**
	 * Takes the value of each of its property types from the object's property set sample.
	 */
	InMemoryAttributeSet(final InMemoryObject object, final IRepositoryAttributeSetType attributeSetType, final IRepositoryPropertySetSample values) {
		super(object.getSnapshot());
		this.object = object;
		this.attributeSetType = attributeSetType;
		for (final IRepositoryPropertyType propertyType : attributeSetType.getPropertyTypes()) {
			this.properties.put(propertyType.getRepositoryPropertyTypeID(),
					new InMemoryProperty(this, propertyType, values.getPropertySample(propertyType.getRepositoryPropertyTypeID()).getValue()));
		}
	}


	@Override
	@Deprecated
	public IRepositoryAttributeSetType getType() {
		return this.attributeSetType;
	}


	@Override
	public IRepositoryAttributeSetType getAttributeSetType() {
		return this.attributeSetType;
	}


	@Override
	public InMemoryObject getObject() {
		return this.object;
	}


	/**
	 * The children that are objects of the given type or of its subtypes.
	 */
	@Override
	public IRepositoryIterator_IRepositoryObject childObjectIterator(final IRepositoryObjectType objectType) {
		final List<InMemoryObject> found = new ArrayList<InMemoryObject>();
		for (final InMemoryObject child : this.children) {
			if (objectType.isSuperTypeOf(child.getObjectType())) {
				found.add(child);
			}
		}
		return new InMemoryIterator(found);
	}


	@Override
	public InMemoryProperty getProperty(final IRepositoryPropertyType propertyType) {
		return getProperty(propertyType.getRepositoryPropertyTypeID());
	}


	InMemoryProperty getProperty(final IRepositoryPropertyTypeID propertyTypeID) {
		return this.properties.getByKey(propertyTypeID);
	}


	@Override
	public IRepositoryIterator_ICrossLinkRepositoryRelationContribution relationContributionIterator(final ICrossLinkRepositoryRelationContributionType relationContributionType) {
		return new InMemoryIterator(this.snapshot.getRelationContributions(this, relationContributionType));
	}


	@Override
	public IRepositoryPropertySetSample sample() throws EXNotReproducibleSnapshot {
		return new RepositoryPropertySetSample(this);
	}


	@Override
	public IRepositoryPropertySetSample getSnapshotIDOfLastModification() {
		return this.snapshot.getSnapshotID();
	}
}

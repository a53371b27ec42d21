/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.resource.IStreamResource;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategory;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategorySample;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryObjectTypeCategoryMetaType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

/**
 * A category defined by a caller through InMemorySnapshot.defineObjectTypeCategory: nothing in
 * the project makes categories, it only reads and assigns them.
 */
final class InMemoryObjectTypeCategory extends InMemoryItem implements IRepositoryObjectTypeCategory {

	private final IRepositoryObjectTypeCategorySample sample;

	private final IRepositoryObjectType objectType;


	InMemoryObjectTypeCategory(final InMemorySnapshot snapshot, final IRepositoryObjectTypeCategorySample sample) {
		super(snapshot);
		this.sample = sample;
		this.objectType = getTypeManager().getObjectType(sample.getObjectType());
	}


	@Override
	public IRepositoryObjectTypeCategoryMetaType getType() {
		return getTypeManager().getObjectTypeCategoryMetaType();
	}


	@Override
	public IRepositoryObjectTypeCategoryID getObjectTypeCategoryID() {
		return this.sample.getObjectTypeCategoryID();
	}


	@Override
	public String getHumanReadableID() {
		return this.sample.getHumanReadableID();
	}


	@Override
	public IRepositoryObjectType getObjectType() {
		return this.objectType;
	}


	@Override
	public int getSortPosition() {
		return this.sample.getSortPosition();
	}


	@Override
	public String getDisplayName() {
		return this.sample.getDisplayName();
	}


	@Override
	public IStreamResource getIcon() {
		throw new UnsupportedOperationException();
	}


	@Override
	public ISet_<IRepositoryPropertyTypeID> getVisibleProperties() {
		return new HashSet_<IRepositoryPropertyTypeID>(this.sample.getVisibleProperties(), IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
	}


	@Override
	public IRepositoryObjectTypeCategorySample sample() {
		return this.sample;
	}
}

/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.implementation.access.RepositoryPropertySample;

/**
 * One property value, which the snapshot replaces when the attribute set is modified.
 */
final class InMemoryProperty extends InMemoryItem implements IRepositoryProperty {

	private final InMemoryAttributeSet attributeSet;

	private final IRepositoryPropertyType propertyType;

	IRepositoryData value;


	InMemoryProperty(final InMemoryAttributeSet attributeSet, final IRepositoryPropertyType propertyType, final IRepositoryData value) {
		super(attributeSet.getSnapshot());
		this.attributeSet = attributeSet;
		this.propertyType = propertyType;
		this.value = value;
	}


	@Override
	@Deprecated
	public IRepositoryPropertyType getType() {
		return this.propertyType;
	}


	@Override
	public IRepositoryPropertyType getPropertyType() {
		return this.propertyType;
	}


	@Override
	public InMemoryAttributeSet getAttributeSet() {
		return this.attributeSet;
	}


	@Override
	public IRepositoryData getValue() {
		return this.value;
	}


	@Override
	public IOccurrenceRepositoryRelation getOccurrenceRelation(final String occurrence) {
		throw new UnsupportedOperationException();
	}


	@Override
	public ICollection_<? extends IOccurrenceRepositoryRelation> getOccurrenceRelations() {
		return this.snapshot.getOccurrenceRelations(this);
	}


	@Override
	public IRepositoryPropertySample sample() throws EXNotReproducibleSnapshot {
		return new RepositoryPropertySample(this);
	}
}

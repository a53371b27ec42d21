/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;
import com.velrevia.repository.lib.high.implementation.access.OccurrenceRepositoryRelationSample;

/**
 * An occurrence, under its occurrence ID, of an object in a property of another object.
 */
final class InMemoryOccurrenceRelation extends InMemoryItem implements IOccurrenceRepositoryRelation {

	private final IOccurrenceRepositoryRelationType relationType;

	private final InMemoryProperty containingProperty;

	private final InMemoryObject occuringObject;

	private final String occurrenceID;


	InMemoryOccurrenceRelation(final IOccurrenceRepositoryRelationType relationType, final InMemoryProperty containingProperty, final InMemoryObject occuringObject,
			final String occurrenceID) {
		super(containingProperty.getSnapshot());
		this.relationType = relationType;
		this.containingProperty = containingProperty;
		this.occuringObject = occuringObject;
		this.occurrenceID = occurrenceID;
	}


	@Override
	@Deprecated
	public IOccurrenceRepositoryRelationType getItemType() {
		return this.relationType;
	}


	@Override
	@Deprecated
	public IOccurrenceRepositoryRelationType getType() {
		return this.relationType;
	}


	@Override
	public IOccurrenceRepositoryRelationType getRelationType() {
		return this.relationType;
	}


	@Override
	public InMemoryObject getOccuringObject() {
		return this.occuringObject;
	}


	@Override
	public InMemoryProperty getOccurrenceContainingProperty() {
		return this.containingProperty;
	}


	@Override
	public String getOccurrenceID() {
		return this.occurrenceID;
	}


	@Override
	public IOccurrenceRepositoryRelationSample sample() throws EXNotReproducibleSnapshot {
		return new OccurrenceRepositoryRelationSample(this);
	}


	@Override
	public IRepositoryPropertySetSample getSnapshotIDOfLastModification() {
		return this.snapshot.getSnapshotID();
	}
}

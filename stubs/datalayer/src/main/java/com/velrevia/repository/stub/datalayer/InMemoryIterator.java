/*
 * Stands in for the data-layer plug-in that the repository expects from elsewhere: an in-memory data
 * layer, contributed by this module's plugin.xml.
 */
package com.velrevia.repository.stub.datalayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IRepositoryIterator_ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relationcontribution.ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.data.relationcontribution.IRepositoryIterator_ICrossLinkRepositoryRelationContribution;

/**
 * Iterates over a copy, so a caller may change the snapshot while it iterates.
 */
final class InMemoryIterator implements IRepositoryIterator_IRepositoryObject, IRepositoryIterator_ICrossLinkRepositoryRelation,
		IRepositoryIterator_ICrossLinkRepositoryRelationContribution {

	private final Iterator<?> items;


	InMemoryIterator(final Collection<?> items) {
		this.items = new ArrayList<Object>(items).iterator();
	}


	@Override
	public boolean hasNext() {
		return this.items.hasNext();
	}


	@Override
	public IRepositoryObject nextIRepositoryObject() {
		return (IRepositoryObject) this.items.next();
	}


	@Override
	public ICrossLinkRepositoryRelation nextIRepositoryRelation() {
		return (ICrossLinkRepositoryRelation) this.items.next();
	}


	@Override
	public ICrossLinkRepositoryRelationContribution nextIRepositoryRelationContribution() {
		return (ICrossLinkRepositoryRelationContribution) this.items.next();
	}


	@Override
	public void abortIteration() {
		// the copy holds nothing to release
	}
}

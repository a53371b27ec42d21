/*
 * Groups the cross-link relations of one repository relation type inside an import job. The
 * relations are kept in a hash set, so relations that are equal by equals and hashCode are stored
 * once. Change notifications go to the owning job through the base class.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.ICrossLinkRelationType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class CrossLinkRelationType extends ImportJobRelatedItem implements ICrossLinkRelationType {

	private final ICrossLinkRepositoryRelationType relationType;
	private final Collection<CrossLinkRelation> relations = new HashSet<CrossLinkRelation>();

	public CrossLinkRelationType(ImportJob importJob, ICrossLinkRepositoryRelationType relationType) {
		super(importJob);

		this.relationType = relationType;
	}

	@Override
	public ICrossLinkRepositoryRelationType getRelationType() {
		return this.relationType;
	}

	@Override
	public Collection<CrossLinkRelation> getRelations() {
		// Callers get a read-only view, so relations can be added only through addRelation, which
		// fires no change.
		return Collections.unmodifiableCollection(this.relations);
	}

	public void addRelation(CrossLinkRelation relation) {
		this.relations.add(relation);
	}

}

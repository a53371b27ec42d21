/*
 * Base for an occurring relation contribution type inside an import job, holding the repository
 * contribution type and the occurrence relations that point to it. Subclasses fix what kind of
 * object the contribution belongs to by narrowing the return type of getRelatedObject.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IOccurringRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurringRepositoryRelationContributionType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public abstract class OccurringRelationContributionType implements
		IOccurringRelationContributionType {

	private final IOccurringRepositoryRelationContributionType occurringRelationContributionType;

	/**
	 * A HashSet, so relations have no fixed order; getImportedRelations returns a read-only view
	 * of this same set, which shows later additions.
	 */
	private final Collection<OccurrenceRelation> relations = new HashSet<OccurrenceRelation>();

	public OccurringRelationContributionType(
			IOccurringRepositoryRelationContributionType occurringRelationContributionType) {
		this.occurringRelationContributionType = occurringRelationContributionType;
	}

	public abstract ImportJobObject<? extends ObjectType> getRelatedObject();

	public IOccurringRepositoryRelationContributionType getOccurringRelationContributionType() {
		return this.occurringRelationContributionType;
	}

	public Collection<OccurrenceRelation> getImportedRelations() {
		return Collections.unmodifiableCollection(this.relations);
	}

	public void addRelation(OccurrenceRelation relation) {
		this.relations.add(relation);
	}
}

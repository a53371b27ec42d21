/*
 * Groups the occurrence relations of an import job that belong to one repository property type.
 * Relations go into a HashSet, so they come back in no fixed order and adding the same relation
 * twice keeps one.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IOccurrenceRelationType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class OccurrenceRelationType extends ImportJobRelatedItem implements
		IOccurrenceRelationType {

	private final IRepositoryPropertyType propertyType;

	private final Collection<OccurrenceRelation> relations = new HashSet<OccurrenceRelation>();

	public OccurrenceRelationType(ImportJob importJob,
			IRepositoryPropertyType propertyType) {
		super(importJob);
		this.propertyType = propertyType;
	}

	public IRepositoryPropertyType getPropertyType() {
		return this.propertyType;
	}

	public Collection<OccurrenceRelation> getRelations() {
		return Collections.unmodifiableCollection(this.relations);
	}

	public void addRelation(OccurrenceRelation relation) {
		this.relations.add(relation);
	}

}

/*
 * Stands for one occurrence, identified by its occurrence ID, under an occurrence relation type,
 * with an import flag and back-links to the contribution type and property it belongs to. Changing
 * the import flag reports a change through the relation type; setting the two back-links does not.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IOccurrenceRelation;

public class OccurrenceRelation implements IOccurrenceRelation, IImportJobRelatedItem {

	private final OccurrenceRelationType relationType;
	private final String occurrenceID;
	/**
	 * Every occurrence starts selected for import.
	 */
	private boolean importFlag = true;
	private OccurringRelationContributionType occurringRelationContribution;
	private Property occurrenceProperty;

	public OccurrenceRelation(final OccurrenceRelationType relationType, final String occurrenceID) {
		this.relationType = relationType;
		this.occurrenceID = occurrenceID;
	}

	public OccurrenceRelationType getRelationType() {
		return this.relationType;
	}

	public String getOccurrenceID() {
		return this.occurrenceID;
	}

	public boolean getImportFlag() {
		return this.importFlag;
	}

	public void setImportFlag(final boolean importFlag) throws EXNotReproducibleSnapshot {
		this.importFlag = importFlag;

		// Runs after the flag is set, so if it throws the new flag value is already stored.
		fireChange();
	}

	public OccurringRelationContributionType getOccurringRelationContribution() {
		return this.occurringRelationContribution;
	}

	public void setOccurringRelationContribution(OccurringRelationContributionType occurringRelationContributionType) {
		// Only stores the link; the contribution type's own relation set is filled separately
		// through its addRelation.
		this.occurringRelationContribution = occurringRelationContributionType;
	}

	public Property getOccurrenceProperty() {
		return this.occurrenceProperty;
	}

	public void setOccurrenceProperty(Property occurrenceProperty) {
		this.occurrenceProperty = occurrenceProperty;
	}

	public void fireChange() throws com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot {
		// Changes are reported through the owning relation type, not through the property or
		// contribution type.
		this.relationType.fireChange();
	}

}

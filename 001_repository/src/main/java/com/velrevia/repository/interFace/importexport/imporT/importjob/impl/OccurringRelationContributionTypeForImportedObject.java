/*
 * Binds an occurring relation contribution type to an imported object, and ImportedObject stores
 * these keyed by the related object type and property type.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IOccurringRelationContributionTypeForImportedObject;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurringRepositoryRelationContributionType;

public class OccurringRelationContributionTypeForImportedObject extends
		OccurringRelationContributionType implements
		IOccurringRelationContributionTypeForImportedObject {

	private final ImportedObject relatedObject;

	public OccurringRelationContributionTypeForImportedObject(
			ImportedObject relatedObject,
			IOccurringRepositoryRelationContributionType occurringRelationContributionType) {
		super(occurringRelationContributionType);
		this.relatedObject = relatedObject;
	}

	public ImportedObject getRelatedObject() {
		return this.relatedObject;
	}

}

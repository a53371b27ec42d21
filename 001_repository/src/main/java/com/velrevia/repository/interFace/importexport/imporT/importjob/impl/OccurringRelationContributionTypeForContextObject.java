/*
 * Binds an occurring relation contribution type to a context object, and getRelatedObject narrows
 * the base return type to ContextObject.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IOccurringRelationContributionTypeForContextObject;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurringRepositoryRelationContributionType;

public class OccurringRelationContributionTypeForContextObject extends
		OccurringRelationContributionType implements
		IOccurringRelationContributionTypeForContextObject {

	private final ContextObject relatedObject;

	public OccurringRelationContributionTypeForContextObject(
			ContextObject relatedObject,
			IOccurringRepositoryRelationContributionType occurringRelationContributionType) {
		super(occurringRelationContributionType);
		this.relatedObject = relatedObject;
	}

	public ContextObject getRelatedObject() {
		return this.relatedObject;
	}

}

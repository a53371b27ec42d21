/*
 * Binds a cross-link contribution type to a context object as the object at that role, narrowing
 * getRelatedObject's return type to ContextObject.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.ICrossLinkRelationContributionTypeForContextObject;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

public class CrossLinkRelationContributionTypeForContextObject extends CrossLinkRelationContributionType implements ICrossLinkRelationContributionTypeForContextObject {
	
	/**
	 * Set once. The constructor does not register this contribution type with the object, so the
	 * caller must do that.
	 */
	private final ContextObject relatedObject;
	
	public CrossLinkRelationContributionTypeForContextObject(ContextObject relatedObject, CrossLinkRelationType relationType, ICrossLinkRepositoryRelationContributionType relationContributionType) {
		super(relationType, relationContributionType);
		this.relatedObject = relatedObject;
	}

	@Override
	public ContextObject getRelatedObject() {
		return relatedObject;
	}
}

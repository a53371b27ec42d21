/*
 * Callbacks for switchRelatedType: an exception calls one of these methods, chosen by its
 * getRelatedType and given the exception cast to that interface. caseUnspecified takes no
 * argument; a related type not listed here makes switchRelatedType throw
 * UnsupportedOperationException before any method runs.
 */
package com.velrevia.repository.interFace.exceptions;

public interface IRelatedTypeCaseHandler {
	public void caseObjectRelated(IEXRepositoryObjectRelated objectRelated);
	public void caseObjectsRelated(IEXRepositoryObjectsRelated objectsRelated);
	public void casePropertyRelated(IEXRepositoryPropertyRelated propertyRelated);
	public void casePropertiesRelated(IEXRepositoryPropertiesRelated propertiesRelated);
	public void caseObjectTypeCategoryRelated(IEXRepositoryObjectTypeCategoryRelated objectTypeCategoryRelated);
	public void caseCrossLinkRelationRelated(IEXCrossLinkRelationRelated crossLinkRelationRelated);
	public void caseCrossLinkRelationRelatedWithContributionsOfSpecialType(IEXCrossLinkRelationRelatedWithContributionsOfSpecialType crossLinkRelationRelated);
	public void caseCrossLinkRelationContributionsRelated(IEXCrossLinkRelationContributionsRelated crossLinkRelationContributionsRelated);
	public void caseUnspecified();
}

/*
 * Lock refusal for a cross-link relation, carrying the relation reference alongside the conflict
 * set and reported as a cross-link-relation-related type. The affected contributions are not
 * stored; they are read on each call from the reference's role IDs. Level and category repeat the
 * base values, and the related type is the only inherited answer that differs.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.exceptions.ExceptionCategory;
import com.velrevia.repository.interFace.exceptions.ExceptionLevel;
import com.velrevia.repository.interFace.exceptions.IEXCrossLinkRelationRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;

import java.util.List;

public class EXLockForCrossLinkRelationDenied extends AbstractEXLockDenied implements IEXCrossLinkRelationRelated {

	private final ICrossLinkRepositoryRelationReference relationReference;

	/**
	 * The reference is stored unchecked, and both getAffectedRelatationContributions and
	 * comparison depend on it.
	 */
	public EXLockForCrossLinkRelationDenied(ICrossLinkRepositoryRelationReference relationReference, ISet_<ConflictingLockInformation> conflictingLockInformation) {
		super(conflictingLockInformation);
		this.relationReference = relationReference;
	}

	@Override
	public ICrossLinkRepositoryRelationReference getRelationReference() {
		return relationReference;
	}

	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.EXCEPTION;
	}
	
	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.LOCK_DENIED;
	}
	
	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXCrossLinkRelationRelated.class;
	}
	
	/**
	 * Delegates directly to the reference, so a null reference makes this call throw.
	 */
	@Override
	public ISet_<IRepositoryRelationContributionRoleID> getAffectedRelatationContributions() {
		return relationReference.getRelationContributionRoleIDs();
	}
	
	/**
	 * Two such refusals compare equal only when the base fields match and their relation
	 * references are equal under REFERENCING_EQUAL_RELATIONS_HASHER.
	 */
	@Override
	protected void addSubclassCompareProperties(List<ComparePropertyWithHasher<?>> superCompareProperties) {
		superCompareProperties.add(new ComparePropertyWithHasher<ICrossLinkRepositoryRelationReference>(relationReference, ICrossLinkRepositoryRelationReference.REFERENCING_EQUAL_RELATIONS_HASHER)); 
	}
}

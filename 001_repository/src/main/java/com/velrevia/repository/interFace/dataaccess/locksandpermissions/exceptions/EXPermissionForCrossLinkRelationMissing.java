/*
 * Reports that permission for a cross-link relation is missing and carries the relation reference
 * and optional localized hints. It sets the exception level and the permission-denied category
 * itself, narrows the related type to cross-link relations, and takes the affected role IDs from
 * the reference. The hints go to AbstractEXPermissionDenied, and only a constructor without a
 * cause is offered.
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

public class EXPermissionForCrossLinkRelationMissing extends AbstractEXPermissionDenied implements IEXCrossLinkRelationRelated {

	private final ICrossLinkRepositoryRelationReference relationReference;

	public EXPermissionForCrossLinkRelationMissing(final ICrossLinkRepositoryRelationReference relationReference, final String[] localizedUserHints) {
		super(localizedUserHints);
		this.relationReference = relationReference;
	}

	@Override
	public ICrossLinkRepositoryRelationReference getRelationReference() {
		return this.relationReference;
	}

	@Override
	public ExceptionLevel getExceptionLevel() {
		return ExceptionLevel.EXCEPTION;
	}

	@Override
	public ExceptionCategory getExceptionCategory() {
		return ExceptionCategory.PERMISSION_DENIED;
	}

	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXCrossLinkRelationRelated.class;
	}

	@Override
	public ISet_<IRepositoryRelationContributionRoleID> getAffectedRelatationContributions() {
		// Reads the role IDs from the stored reference on every call, so a null reference fails
		// here.
		return this.relationReference.getRelationContributionRoleIDs();
	}

	@Override
	protected void addSubclassCompareProperties(final List<ComparePropertyWithHasher<?>> superCompareProperties) {
		// Appends the relation reference to the superclass property list, using the hasher that
		// treats references to equal relations as equal.
		superCompareProperties.add(new ComparePropertyWithHasher<ICrossLinkRepositoryRelationReference>(this.relationReference,
				ICrossLinkRepositoryRelationReference.REFERENCING_EQUAL_RELATIONS_HASHER));
	}


}

/*
 * Signals that a lock on a cross-link relation is missing and carries the relation reference it
 * concerns. It inherits the information level and the lock-missing category from EXLockMissing and
 * narrows the related type to cross-link relations. The affected role IDs and the comparison both
 * come from the one stored reference.
 */
package com.velrevia.repository.interFace.dataaccess.locksandpermissions.exceptions;

import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationReference;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.exceptions.IEXCrossLinkRelationRelated;
import com.velrevia.repository.interFace.exceptions.IEXRepositoryRelated;

import java.util.ArrayList;
import java.util.List;

public class EXLockForCrossLinkRelationMissing extends EXLockMissing implements IEXCrossLinkRelationRelated {

	private final ICrossLinkRepositoryRelationReference relationReference;

	public EXLockForCrossLinkRelationMissing(final ICrossLinkRepositoryRelationReference relationReference) {
		this.relationReference = relationReference;
	}

	@Override
	public ICrossLinkRepositoryRelationReference getRelationReference() {
		return this.relationReference;
	}

	@Override
	public Class<? extends IEXRepositoryRelated> getRelatedType() {
		return IEXCrossLinkRelationRelated.class;
	}

	@Override
	public ISet_<IRepositoryRelationContributionRoleID> getAffectedRelatationContributions() {
		// Delegates to the stored reference on each call, so a null reference given to the
		// constructor fails here rather than at construction.
		return this.relationReference.getRelationContributionRoleIDs();
	}

	@Override
	protected List<ComparePropertyWithHasher<?>> getCompareProperties() {
		// Builds a new list holding only the relation reference, compared through the hasher that
		// treats references to equal relations as equal.
		final List<ComparePropertyWithHasher<?>> compareProperties = new ArrayList<ComparePropertyWithHasher<?>>();
		compareProperties.add(new ComparePropertyWithHasher<ICrossLinkRepositoryRelationReference>(this.relationReference,
				ICrossLinkRepositoryRelationReference.REFERENCING_EQUAL_RELATIONS_HASHER));
		return compareProperties;
	}


}

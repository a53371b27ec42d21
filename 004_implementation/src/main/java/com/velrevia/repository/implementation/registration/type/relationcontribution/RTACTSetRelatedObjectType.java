/*
 * Implements an undoable registration action that sets the related object type on any relation
 * contribution type, whatever its relation type parameter, by writing its relatedObjectType field
 * directly. dodo requires the field to be empty and fills it; undo requires it to be filled and
 * empties it.
 */
package com.velrevia.repository.implementation.registration.type.relationcontribution;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractRepositoryRelationType;

public class RTACTSetRelatedObjectType implements IRegistrationAction {

	/**
	 * The wildcard lets one non-generic action serve contributions of every relation type, since
	 * only the object-type slot is touched.
	 */
	private final AbstractRepositoryRelationContributionType<? extends AbstractRepositoryRelationType> relationContributionType;
	private final RepositoryObjectType relatedObjectType;

	public RTACTSetRelatedObjectType(final AbstractRepositoryRelationContributionType<? extends AbstractRepositoryRelationType> relationContributionType, final RepositoryObjectType relatedObjectType) {
		Assert.checkArgumentBeeingNotNull(relationContributionType);
		Assert.checkArgumentBeeingNotNull(relatedObjectType);

		this.relationContributionType = relationContributionType;
		this.relatedObjectType = relatedObjectType;
	}

	@Override
    public void dodo() {
		Assert.checkState(relationContributionType.relatedObjectType == null);
		relationContributionType.relatedObjectType = relatedObjectType;
	}

	@Override
    public void undo() {
		Assert.checkState(relationContributionType.relatedObjectType != null);
		relationContributionType.relatedObjectType = null;
	}
}

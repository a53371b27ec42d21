/*
 * Implements an undoable registration action that attaches a contribution type to the relation
 * type it belongs to, through the relatedRelationType field. The shared type parameter ties the
 * value to the contribution's own relation type, for example an OccurrenceRepositoryRelationType
 * for the two occurrence contributions.
 */
package com.velrevia.repository.implementation.registration.type.relationcontribution;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relation.AbstractRepositoryRelationType;

public class RTACTSetRelatedRelationType<RTT extends AbstractRepositoryRelationType> implements IRegistrationAction {

	private final AbstractRepositoryRelationContributionType<RTT> relationContributionType;
	private final RTT relatedRelationType;

	public RTACTSetRelatedRelationType(final AbstractRepositoryRelationContributionType<RTT> relationContributionType, final RTT relatedRelationType) {
		Assert.checkArgumentBeeingNotNull(relationContributionType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);

		this.relationContributionType = relationContributionType;
		this.relatedRelationType = relatedRelationType;
	}

	@Override
    public void dodo() {
		Assert.checkState(relationContributionType.relatedRelationType == null);
		relationContributionType.relatedRelationType = relatedRelationType;
	}

	@Override
    public void undo() {
		// Passes only when dodo has run and has not yet been undone; undo then leaves the field as
		// it was before dodo.
		Assert.checkState(relationContributionType.relatedRelationType != null);
		relationContributionType.relatedRelationType = null;
	}
}

/*
 * Implements an undoable registration action that links an attribute-set related contribution type
 * to its attribute-set type by writing the relatedAttributeSetType field directly. dodo fills the
 * empty slot and undo clears it again, so the two must alternate, starting with dodo, on a
 * contribution whose slot is still empty.
 */
package com.velrevia.repository.implementation.registration.type.relationcontribution;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractRepositoryRelationType;

public class RTACTSetRelatedAttributeSetType<RTT extends AbstractRepositoryRelationType> implements IRegistrationAction {

	private final AbstractAttributeSetRelatedRepositoryRelationContributionType<RTT> relationContributionType;
	private final RepositoryAttributeSetType relatedAttributeSetType;

	public RTACTSetRelatedAttributeSetType(final AbstractAttributeSetRelatedRepositoryRelationContributionType<RTT> relationContributionType, final RepositoryAttributeSetType relatedAttributeSetType) {
		Assert.checkArgumentBeeingNotNull(relationContributionType);
		Assert.checkArgumentBeeingNotNull(relatedAttributeSetType);

		this.relationContributionType = relationContributionType;
		this.relatedAttributeSetType = relatedAttributeSetType;
	}

	@Override
    public void dodo() {
		// Refuses to overwrite an existing link, so running dodo twice, or on a contribution that
		// is already linked, fails this state check instead of replacing the value.
		Assert.checkState(relationContributionType.relatedAttributeSetType == null);
		relationContributionType.relatedAttributeSetType = relatedAttributeSetType;
	}

	@Override
    public void undo() {
		Assert.checkState(relationContributionType.relatedAttributeSetType != null);
		// Setting the field back to null fully restores the earlier state, because dodo only runs
		// when the field is null.
		relationContributionType.relatedAttributeSetType = null;
	}
}

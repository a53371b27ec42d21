/*
 * Implements an undoable registration action that assigns the property type on a property-related
 * contribution type, such as the occurrence-side contribution, by writing its relatedPropertyType
 * field. The action holds both ends from construction and toggles that single field: dodo moves it
 * from null to the property type, and undo moves it back to null.
 */
package com.velrevia.repository.implementation.registration.type.relationcontribution;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.property.RepositoryPropertyType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractRepositoryRelationType;

public class RTACTSetRelatedPropertyType<RTT extends AbstractRepositoryRelationType> implements IRegistrationAction {

	private final AbstractPropertyRelatedRepositoryRelationContributionType<RTT> relationContributionType;
	private final RepositoryPropertyType relatedPropertyType;

	public RTACTSetRelatedPropertyType(final AbstractPropertyRelatedRepositoryRelationContributionType<RTT> relationContributionType, final RepositoryPropertyType relatedPropertyType) {
		Assert.checkArgumentBeeingNotNull(relationContributionType);
		Assert.checkArgumentBeeingNotNull(relatedPropertyType);

		this.relationContributionType = relationContributionType;
		this.relatedPropertyType = relatedPropertyType;
	}

	@Override
    public void dodo() {
		// A second dodo without an undo in between fails this check rather than replacing the
		// first property type.
		Assert.checkState(relationContributionType.relatedPropertyType == null);
		relationContributionType.relatedPropertyType = relatedPropertyType;
	}

	@Override
    public void undo() {
		Assert.checkState(relationContributionType.relatedPropertyType != null);
		relationContributionType.relatedPropertyType = null;
	}
}

/*
 * A reversible registration step that adds one contribution type to its relation type's
 * contribution map, keyed by the contribution's role ID. dodo requires that the key be absent
 * before it puts the entry, and undo requires that it be present before it removes it, so a role
 * ID cannot be registered twice on one relation type.
 */
package com.velrevia.repository.implementation.registration.type.relation;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public class RTARTRegisterRelationContributionType<RTT extends AbstractMultipleDimensionsRepositoryRelationType<RCTT>, RCTT extends AbstractRepositoryRelationContributionType<RTT>> implements IRegistrationAction {

	private final RTT relatedRelationType;
	private final RCTT relationContributionType;
	
	/**
	 * Both references are null-checked at construction, so dodo and undo never see null fields.
	 */
	public RTARTRegisterRelationContributionType(final RTT relatedRelationType, final RCTT relationContributionType) {
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(relationContributionType);

		this.relatedRelationType = relatedRelationType;
		this.relationContributionType = relationContributionType;
	}
	
	// IRegistrationAction interface implementation
	@Override
	public void dodo() {
		// The role ID is read from the contribution on each call and is not stored here.
		final IRepositoryRelationContributionRoleID relationContributionRoleID = this.relationContributionType.getRepositoryRelationContributionRoleID();
		final IMapRW_<IRepositoryRelationContributionRoleID, RCTT> relationContributionTypes = this.relatedRelationType.relationContributionTypes;
		// Fails if the role is already taken, so an existing entry is never overwritten.
		Assert.checkState(!relationContributionTypes.containsKey(relationContributionRoleID));
		relationContributionTypes.put(relationContributionRoleID, this.relationContributionType);
	}
	
	@Override
	public void undo() {
		final IRepositoryRelationContributionRoleID relationContributionRoleID = this.relationContributionType.getRepositoryRelationContributionRoleID();
		final IMapRW_<IRepositoryRelationContributionRoleID, RCTT> relationContributionTypes = this.relatedRelationType.relationContributionTypes;
		// Fails if the entry is missing, such as when undo runs without a matching dodo.
		Assert.checkState(relationContributionTypes.containsKey(relationContributionRoleID));
		relationContributionTypes.removeAsEntry(relationContributionRoleID);
	}
}

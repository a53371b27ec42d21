/*
 * Reversible registration step that stores a parent relation contribution type on the child object
 * type. It goes in the child's
 * parentObjectTypeID_2_parentRelationContributionTypeToParentObjectType map, keyed by the parent
 * object type's ID. RTAOTRegisterParentRelationContributionTypeToChildObjectType records the
 * mirror entry on the parent side, keyed by the child's ID.
 */
package com.velrevia.repository.implementation.registration.type.object;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relationcontribution.ParentRepositoryRelationContributionType;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class RTAOTRegisterParentRelationContributionTypeToParentObjectType implements IRegistrationAction {

	/**
	 * Owns the map that is changed; parentObjectType supplies only the key.
	 */
	private final RepositoryObjectType childObjectType;
	private final RepositoryObjectType parentObjectType;
	private final ParentRepositoryRelationContributionType parentRelationContributionType;
	
	
	public RTAOTRegisterParentRelationContributionTypeToParentObjectType(final RepositoryObjectType childObjectType, final RepositoryObjectType parentObjectType, final ParentRepositoryRelationContributionType parentRelationContributionType) {
		Assert.checkArgumentBeeingNotNull(childObjectType);
		Assert.checkArgumentBeeingNotNull(parentObjectType);
		Assert.checkArgumentBeeingNotNull(parentRelationContributionType);
		
		this.childObjectType = childObjectType;
		this.parentObjectType = parentObjectType;
		this.parentRelationContributionType = parentRelationContributionType;
	}

	
	public void dodo() {
		// The ID is read on each call rather than stored, so dodo and undo must see the same
		// parent ID to act on the same entry.
		final IRepositoryObjectTypeID parentObjectTypeID = this.parentObjectType.getRepositoryObjectTypeID();
		
		final IMapRW_<IRepositoryObjectTypeID, ParentRepositoryRelationContributionType> parentObjectTypeID_2_parentRelationContributionTypeToParentObjectType = this.childObjectType.parentObjectTypeID_2_parentRelationContributionTypeToParentObjectType;
		// A child holds at most one contribution per parent type ID. Registering a second
		// contribution for the same parent fails here instead of replacing the first.
		Assert.checkState(!parentObjectTypeID_2_parentRelationContributionTypeToParentObjectType.containsKey(parentObjectTypeID));
		parentObjectTypeID_2_parentRelationContributionTypeToParentObjectType.put(parentObjectTypeID, this.parentRelationContributionType);
	}


	public void undo() {
		final IRepositoryObjectTypeID parentObjectTypeID = this.parentObjectType.getRepositoryObjectTypeID();
		
		final IMapRW_<IRepositoryObjectTypeID, ParentRepositoryRelationContributionType> parentObjectTypeID_2_parentRelationContributionTypeToParentObjectType = this.childObjectType.parentObjectTypeID_2_parentRelationContributionTypeToParentObjectType;
		// Requires the entry from dodo, so undo cannot run twice or before dodo. Removal is by key
		// and does not compare the stored contribution with this one.
		Assert.checkState(parentObjectTypeID_2_parentRelationContributionTypeToParentObjectType.containsKey(parentObjectTypeID));
		parentObjectTypeID_2_parentRelationContributionTypeToParentObjectType.removeAsEntry(parentObjectTypeID);
	}
	
}

/*
 * Reversible registration step that stores a parent relation contribution type on the parent
 * object type. It goes in the parent's
 * childObjectTypeID_2_parentRelationContributionTypeToChildObjectType map, keyed by the child
 * object type's ID. RTAOTRegisterParentRelationContributionTypeToParentObjectType records the
 * mirror entry on the child object type, keyed by the parent's ID.
 */
package com.velrevia.repository.implementation.registration.type.object;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.implementation.registration.transaction.IRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relationcontribution.ParentRepositoryRelationContributionType;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;

public class RTAOTRegisterParentRelationContributionTypeToChildObjectType implements IRegistrationAction {

	/**
	 * Only this type's ID is used, as the map key; the map itself belongs to parentObjectType.
	 */
	private final RepositoryObjectType childObjectType;
	private final RepositoryObjectType parentObjectType;
	private final ParentRepositoryRelationContributionType parentRelationContributionType;
	
	
	public RTAOTRegisterParentRelationContributionTypeToChildObjectType(final RepositoryObjectType childObjectType, final RepositoryObjectType parentObjectType, final ParentRepositoryRelationContributionType parentRelationContributionType) {
		Assert.checkArgumentBeeingNotNull(childObjectType);
		Assert.checkArgumentBeeingNotNull(parentObjectType);
		Assert.checkArgumentBeeingNotNull(parentRelationContributionType);
		
		this.childObjectType = childObjectType;
		this.parentObjectType = parentObjectType;
		this.parentRelationContributionType = parentRelationContributionType;
	}

	
	public void dodo() {
		// The ID is read on each call rather than stored. dodo and undo therefore use the same key
		// only if the child's ID does not change between them.
		final IRepositoryObjectTypeID childObjectTypeID = this.childObjectType.getRepositoryObjectTypeID();
		
		final IMapRW_<IRepositoryObjectTypeID, ParentRepositoryRelationContributionType> childObjectTypeID_2_parentRelationContributionTypeToChildObjectType = this.parentObjectType.childObjectTypeID_2_parentRelationContributionTypeToChildObjectType;
		// A parent holds at most one contribution per child type ID, so a second registration for
		// the same child fails this check.
		Assert.checkState(!childObjectTypeID_2_parentRelationContributionTypeToChildObjectType.containsKey(childObjectTypeID));
		childObjectTypeID_2_parentRelationContributionTypeToChildObjectType.put(childObjectTypeID, this.parentRelationContributionType);
	}


	public void undo() {
		final IRepositoryObjectTypeID childObjectTypeID = this.childObjectType.getRepositoryObjectTypeID();
		
		final IMapRW_<IRepositoryObjectTypeID, ParentRepositoryRelationContributionType> childObjectTypeID_2_parentRelationContributionTypeToChildObjectType = this.parentObjectType.childObjectTypeID_2_parentRelationContributionTypeToChildObjectType;
		// Removes by key, so undo needs the entry from dodo and drops whatever contribution is
		// stored for that child.
		Assert.checkState(childObjectTypeID_2_parentRelationContributionTypeToChildObjectType.containsKey(childObjectTypeID));
		childObjectTypeID_2_parentRelationContributionTypeToChildObjectType.removeAsEntry(childObjectTypeID);
	}
	
}

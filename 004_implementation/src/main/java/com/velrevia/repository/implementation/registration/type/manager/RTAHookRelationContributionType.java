/*
 * Builds the hook that places a relation contribution type into a relation type. It sets the
 * contribution's object type and relation type. It then registers the contribution with the
 * relation type, replacing any contribution already registered there under the same role ID.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractMultipleDimensionsRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relation.RTARTRegisterRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relation.RTARTUnregisterRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.RTACTSetRelatedObjectType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.RTACTSetRelatedRelationType;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;

public abstract class RTAHookRelationContributionType<RTT extends AbstractMultipleDimensionsRepositoryRelationType<RCTT>, RCTT extends AbstractRepositoryRelationContributionType<RTT>> extends RTAHookType {

	public RTAHookRelationContributionType(RepositoryObjectType relatedObjectType, RTT relatedRelationType, RCTT relationContributionType) {
		// The type manager is taken from the relation type, not from the object type.
		super(relatedRelationType.getRepositoryTypeManagerImplementation());

		Assert.checkArgumentBeeingNotNull(relatedObjectType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(relationContributionType);

		addRegistrationAction(new RTACTSetRelatedObjectType(relationContributionType, relatedObjectType));
		addRegistrationAction(new RTACTSetRelatedRelationType<RTT>(relationContributionType, relatedRelationType));
		
		IRepositoryRelationContributionRoleID roleID = relationContributionType.getRepositoryRelationContributionRoleID();
		// The lookup happens when the hook is constructed, against the relation type's state at
		// that moment.
		RCTT existingRelationContributionType = relatedRelationType.findRelationContributionType(roleID);
		// If a contribution with this role ID already exists, an unregister action for it is added
		// before the register action. The hook then holds four actions instead of three, and the
		// new contribution takes over the role.
		if(existingRelationContributionType != null) {
			//unregister
			addRegistrationAction(new RTARTUnregisterRelationContributionType<RTT, RCTT>(relatedRelationType, existingRelationContributionType));
		}

		addRegistrationAction(new RTARTRegisterRelationContributionType<RTT, RCTT>(relatedRelationType, relationContributionType));
	}

}

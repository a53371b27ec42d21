/*
 * Unregisters a contribution type from a multi-dimension relation type by handing the inherited
 * inverse action a register action built for the same relation type and contribution type pair.
 */
package com.velrevia.repository.implementation.registration.type.relation;

import com.velrevia.repository.implementation.registration.transaction.InverseRegistrationAction;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;

public class RTARTUnregisterRelationContributionType<RTT extends AbstractMultipleDimensionsRepositoryRelationType<RCTT>, RCTT extends AbstractRepositoryRelationContributionType<RTT>>
		extends InverseRegistrationAction {

	
	public RTARTUnregisterRelationContributionType(RTT relatedRelationType, RCTT relationContributionType) {
		super(new RTARTRegisterRelationContributionType<RTT,RCTT>(relatedRelationType, relationContributionType));
	}
}

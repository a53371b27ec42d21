/*
 * Builds the registration actions that make a derived relation type inherit from its super
 * relation type. After the item-level actions from RTAHookItemType, it links the super and derived
 * relation types both ways. It then registers each relation contribution type of the super type on
 * the derived one. The two type parameters tie the relation type and its contribution type to each
 * other.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractMultipleDimensionsRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relation.RTARTRegisterRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relation.RTARTRegisterSubRelationType;
import com.velrevia.repository.implementation.registration.type.relation.RTARTSetSuperRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IAbstractRepositoryRelationContributionType;

public abstract class RTAHookDerivedRelationType<RTT extends AbstractMultipleDimensionsRepositoryRelationType<RCTT>, RCTT extends AbstractRepositoryRelationContributionType<RTT>> extends RTAHookRelationType {

	public RTAHookDerivedRelationType(RepositoryModuleType relatedModuleType, AbstractRepositoryRelationType superRelationType, final RTT derivedRelationType) {
		super(relatedModuleType, derivedRelationType);

		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superRelationType);
		Assert.checkArgumentBeeingNotNull(derivedRelationType);

		// The link is recorded on both sides, as with object type inheritance: the super type is
		// set on the derived type, and the derived type is registered as a sub type.
		addRegistrationAction(new RTARTSetSuperRelationType(superRelationType, derivedRelationType));
		addRegistrationAction(new RTARTRegisterSubRelationType(superRelationType, derivedRelationType));
		
		for (IAbstractRepositoryRelationContributionType relationContributionType : superRelationType.getAllRelationContributionTypes()) {
			// Contribution types are shared rather than recreated: each one returned by the super
			// type is cast to RCTT and registered on the derived relation type as the same object.
			addRegistrationAction(new RTARTRegisterRelationContributionType<RTT, RCTT>(derivedRelationType, (RCTT)relationContributionType));
		}
	}

}

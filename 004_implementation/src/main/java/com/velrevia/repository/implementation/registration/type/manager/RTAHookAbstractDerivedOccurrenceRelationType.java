/*
 * Registration hook for an abstract occurrence relation type derived from a super relation type
 * within a module. The RTAHookOccurrenceRelationType constructor handles the derivation. This
 * class adds one action that registers the derived type with the module as abstract.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTRegisterAbstractDerivedOccurrenceRelationType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;

public class RTAHookAbstractDerivedOccurrenceRelationType extends RTAHookOccurrenceRelationType {

	/**
	 * Both the super and the derived relation type must be occurrence relation types, which is
	 * narrower than the cross-link variant.
	 */
	public RTAHookAbstractDerivedOccurrenceRelationType(final RepositoryModuleType relatedModuleType, 
			final OccurrenceRepositoryRelationType superRelationType, 
			final OccurrenceRepositoryRelationType abstractDerivedRelationType) {
		super(relatedModuleType, superRelationType, abstractDerivedRelationType);
		
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superRelationType);
		Assert.checkArgumentBeeingNotNull(abstractDerivedRelationType);
		
		this.addRegistrationAction(new RTAMTRegisterAbstractDerivedOccurrenceRelationType(relatedModuleType, abstractDerivedRelationType));
	}

}

/*
 * Registration hook for a module's base occurrence relation type. The RTAHookDerivedRelationType
 * constructor handles its derivation from a multi-dimension super relation type. This class then
 * adds one action that records the type as the module's base occurrence relation type.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTSetBaseOccurrenceRelationType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relation.AbstractMultipleDimensionsRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;

public class RTAHookBaseOccurrenceRelationType extends RTAHookDerivedRelationType {

	/**
	 * The super type must be an AbstractMultipleDimensionsRepositoryRelationType, and all three
	 * arguments must be non-null.
	 */
	public RTAHookBaseOccurrenceRelationType(final RepositoryModuleType relatedModuleType, 
			final AbstractMultipleDimensionsRepositoryRelationType superRelationType, 
			final OccurrenceRepositoryRelationType baseOccurenceRelationType) {
		super(relatedModuleType, superRelationType, baseOccurenceRelationType);
		
		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superRelationType);
		Assert.checkArgumentBeeingNotNull(baseOccurenceRelationType);
		
		this.addRegistrationAction(new RTAMTSetBaseOccurrenceRelationType(relatedModuleType, baseOccurenceRelationType));
	}
	

}

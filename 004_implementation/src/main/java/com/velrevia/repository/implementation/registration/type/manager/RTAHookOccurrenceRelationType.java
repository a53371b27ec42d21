/*
 * Builds the hook for a derived occurrence relation type. The superclass adds the item actions and
 * the inheritance from the super occurrence relation type. This class then registers the
 * occurrence relation type with the type manager and with the related module type.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.module.RTAMTRegisterOccurrenceRelationType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;

/**
 * Both type parameters are fixed to occurrence relation types, so the contribution types inherited
 * from the super type are cast to contribution types of occurrence relations.
 */
public class RTAHookOccurrenceRelationType extends RTAHookDerivedRelationType<OccurrenceRepositoryRelationType, AbstractRepositoryRelationContributionType<OccurrenceRepositoryRelationType>> {
	
	public RTAHookOccurrenceRelationType(RepositoryModuleType relatedModuleType, OccurrenceRepositoryRelationType superRelationType, final OccurrenceRepositoryRelationType occurenceRelationType) {
		super(relatedModuleType, superRelationType, occurenceRelationType);

		Assert.checkArgumentBeeingNotNull(relatedModuleType);
		Assert.checkArgumentBeeingNotNull(superRelationType);
		Assert.checkArgumentBeeingNotNull(occurenceRelationType);
		
		addRegistrationAction(new RTATMRegisterOccurrenceRelationType(relatedModuleType.getRepositoryTypeManagerImplementation(), occurenceRelationType));
		// Registration with the manager comes before registration with the module, the reverse of
		// the order RTAHookObjectType uses.
		addRegistrationAction(new RTAMTRegisterOccurrenceRelationType(relatedModuleType, occurenceRelationType));
	}

}

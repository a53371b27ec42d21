/*
 * Hook for a concrete occurring relation contribution. The superclass constructor receives the
 * occurring object type, the relation type and the contribution. This class then adds one
 * RTAPTSetOccuringRelationContributionType action, which sets that contribution on the occurrence
 * property type. Unlike the occurrence-side hook, it never checks canBeInstanciated and never
 * walks subtypes.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.property.RTAPTSetOccuringRelationContributionType;
import com.velrevia.repository.implementation.registration.type.property.RepositoryPropertyType;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.OccuringRepositoryRelationContributionType;

public class RTAHookConcreteOccuringRelationContributionType extends RTAHookRelationContributionType<OccurrenceRepositoryRelationType, AbstractRepositoryRelationContributionType<OccurrenceRepositoryRelationType>>{

	public RTAHookConcreteOccuringRelationContributionType(
			final RepositoryObjectType occuringObjectType, 
			final RepositoryPropertyType occurencePropertyType, 
			final OccurrenceRepositoryRelationType relatedRelationType, 
			final OccuringRepositoryRelationContributionType concreteRelationContributionType
	) {
		// The occurring object type is the related object type given to the superclass
		// constructor; the property type is only checked and passed to the action.
		super(occuringObjectType, relatedRelationType, concreteRelationContributionType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(concreteRelationContributionType);
		
		Assert.checkArgumentBeeingNotNull(occuringObjectType);
		Assert.checkArgumentBeeingNotNull(occurencePropertyType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(concreteRelationContributionType);
		
		// This is the only action this class adds. The relation type is used here only by the
		// superclass constructor and the checks, not by the action.
		addRegistrationAction(
				new RTAPTSetOccuringRelationContributionType(occurencePropertyType, concreteRelationContributionType)
				);
	}
}

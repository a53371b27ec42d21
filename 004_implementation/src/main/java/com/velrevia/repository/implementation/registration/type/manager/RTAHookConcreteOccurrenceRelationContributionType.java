/*
 * Hook for a concrete occurrence relation contribution. It first adds an
 * RTACTSetRelatedPropertyType action, which ties the contribution to the occurrence property type.
 * It then checks whether the relation type can be instantiated. If it can, it walks the occurring
 * object type with ObjectTypeProcessor and adds one
 * RTAOTRegisterOccurrenceRelationContributionType action for each visited type. The superclass
 * constructor receives the object type that owns the property's attribute set, not the occurring
 * object type.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.object.ObjectTypeProcessor;
import com.velrevia.repository.implementation.registration.type.object.RTAOTRegisterOccurrenceRelationContributionType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.property.RepositoryPropertyType;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.OccurrenceRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.RTACTSetRelatedPropertyType;

public class RTAHookConcreteOccurrenceRelationContributionType extends RTAHookRelationContributionType<OccurrenceRepositoryRelationType, AbstractRepositoryRelationContributionType<OccurrenceRepositoryRelationType>>{

	public RTAHookConcreteOccurrenceRelationContributionType(
			final RepositoryObjectType occuringObjectType, 
			final RepositoryPropertyType occurencePropertyType, 
			final OccurrenceRepositoryRelationType relatedRelationType, 
			final OccurrenceRepositoryRelationContributionType concreteRelationContributionType
	) {
		// This goes from the property to its attribute set to that set's object type, so
		// occurencePropertyType is used before the checks below.
		super(occurencePropertyType.getAttributeSetType().getObjectType(), relatedRelationType, concreteRelationContributionType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(concreteRelationContributionType);
		
		RepositoryObjectType occurenceObjectType = occurencePropertyType.getAttributeSetType().getObjectType();
		Assert.checkArgumentBeeingNotNull(occurenceObjectType);
		Assert.checkArgumentBeeingNotNull(occurencePropertyType);
		Assert.checkArgumentBeeingNotNull(occuringObjectType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(concreteRelationContributionType);

		// This action is added in every case and comes before any per-type action.
		addRegistrationAction(
				new RTACTSetRelatedPropertyType<OccurrenceRepositoryRelationType>(concreteRelationContributionType, occurencePropertyType)
				);

		// When the relation type reports false, the property link above is the only action this
		// class adds.
		if(relatedRelationType.canBeInstanciated()) {
			try {
				// The walk starts from the occurring object type, not the object type that owns
				// the property. If it visits O and O1, two registrations are added.
				ObjectTypeProcessor.forObjectTypeAndAllSubTypes(
						occuringObjectType,
						new ObjectTypeProcessor.IObjectTypeVisitor() {
							@Override
							public void visit(RepositoryObjectType concreterOccuringObjectType)  {
								addRegistrationAction(
										new RTAOTRegisterOccurrenceRelationContributionType(concreterOccuringObjectType, concreteRelationContributionType)
										);
							}
						}
				);
			} catch (Exception e) {
				// Any exception from the traversal, checked or not, is rethrown wrapped in a
				// RuntimeException.
				throw new RuntimeException(e);
			}
		}
	}
}

/*
 * Hook for a concrete cross-link relation contribution bound to an attribute set type. It first
 * adds an RTACTSetRelatedAttributeSetType action that ties the contribution to the given attribute
 * set, whatever the relation type. If the relation type can be instantiated, it then walks the
 * attribute set's object type with ObjectTypeProcessor. In each visited object type it finds the
 * attribute set with the same ID and adds an action that registers the contribution with that
 * concrete relation.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.attributeset.RTAATRegisterRelationContributionTypeToConcreteRelation;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.object.ObjectTypeProcessor;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.CrossLinkRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.CrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.RTACTSetRelatedAttributeSetType;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;

public class RTAHookConcreteCrossLinkRelationContributionType extends RTAHookRelationContributionType<CrossLinkRepositoryRelationType, CrossLinkRepositoryRelationContributionType> {

	public RTAHookConcreteCrossLinkRelationContributionType(
			final RepositoryAttributeSetType relatedAttributeSetType,
			final CrossLinkRepositoryRelationType relatedRelationType,
			final CrossLinkRepositoryRelationContributionType concreteRelationContributionType
	) {
		// The owning object type is taken from the attribute set for the superclass, so
		// relatedAttributeSetType is used here before it is checked below.
		super(relatedAttributeSetType.getObjectType(), relatedRelationType, concreteRelationContributionType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(concreteRelationContributionType);

		RepositoryObjectType relatedObjectType = relatedAttributeSetType.getObjectType();
		Assert.checkArgumentBeeingNotNull(relatedObjectType);
		Assert.checkArgumentBeeingNotNull(relatedAttributeSetType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(concreteRelationContributionType);

		// This action is added unconditionally and before any per-type action, so it comes first
		// in this class's list of actions.
		addRegistrationAction(
				new RTACTSetRelatedAttributeSetType<CrossLinkRepositoryRelationType>(concreteRelationContributionType, relatedAttributeSetType)
		);

		if(relatedRelationType.canBeInstanciated()) {
			// The ID is captured as a final local so the anonymous visitor can use it to locate
			// the corresponding attribute set in each visited type.
			final IRepositoryAttributeSetTypeID attributeSetTypeID = relatedAttributeSetType.getRepositoryAttributeSetTypeID();
			try {
				ObjectTypeProcessor.forObjectTypeAndAllSubTypes(
						relatedObjectType,
						new ObjectTypeProcessor.IObjectTypeVisitor() {
							@Override
							public void visit(RepositoryObjectType objectType)  {
								// This uses findAttributeSetType, while the child hook uses
								// getAttributeSetType; the result is passed to the argument check
								// before it is used to build the action.
								RepositoryAttributeSetType attributeSetType = objectType.findAttributeSetType(attributeSetTypeID);
								Assert.checkArgumentBeeingNotNull(attributeSetType);

								// If the processor visits the object type O and a subtype O1, this
								// adds two actions, one for each type's attribute set with this
								// ID.
								addRegistrationAction(
										new RTAATRegisterRelationContributionTypeToConcreteRelation(attributeSetType, concreteRelationContributionType)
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

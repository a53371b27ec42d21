/*
 * Hook for a concrete parent relation contribution between a parent attribute set and a child
 * object type. It always adds an RTACTSetRelatedAttributeSetType action that ties the contribution
 * to the parent attribute set. If the relation type can be instantiated, it then makes two
 * ObjectTypeProcessor walks. The first walk starts from the parent object type and registers each
 * visited parent type on the child type. The second starts from the child type and registers the
 * fixed parent type on each visited child type.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.object.ObjectTypeProcessor;
import com.velrevia.repository.implementation.registration.type.object.RTAOTRegisterParentRelationContributionTypeToChildObjectType;
import com.velrevia.repository.implementation.registration.type.object.RTAOTRegisterParentRelationContributionTypeToParentObjectType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.ParentChildRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.ParentRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.RTACTSetRelatedAttributeSetType;

public class RTAHookConcreteParentRelationContributionType extends RTAHookRelationContributionType<ParentChildRepositoryRelationType, AbstractRepositoryRelationContributionType<ParentChildRepositoryRelationType>> {

	public RTAHookConcreteParentRelationContributionType(
			final RepositoryAttributeSetType parentAttributeSetType,
			final RepositoryObjectType childObjectType,
			final ParentChildRepositoryRelationType relatedRelationType, 
			ParentRepositoryRelationContributionType concreteParentRelationContributionType
	) {
		// The superclass constructor receives the object type that owns the parent attribute set,
		// which is dereferenced here before it is checked.
		super(parentAttributeSetType.getObjectType(), relatedRelationType, concreteParentRelationContributionType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(concreteParentRelationContributionType);

		RepositoryObjectType parentObjectType = parentAttributeSetType.getObjectType();
		Assert.checkArgumentBeeingNotNull(parentObjectType);
		Assert.checkArgumentBeeingNotNull(parentAttributeSetType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(concreteParentRelationContributionType);

		// This action is added in every case, before both traversals, so it comes first in this
		// class's list of actions.
		addRegistrationAction(
				new RTACTSetRelatedAttributeSetType<ParentChildRepositoryRelationType>(concreteParentRelationContributionType, parentAttributeSetType)
				);

		if(relatedRelationType.canBeInstanciated()) {
			try {
				// Each visited parent-side type yields a
				// RegisterParentRelationContributionTypeToChildObjectType action built from the
				// child object type, that parent-side type and the contribution.
				ObjectTypeProcessor.forObjectTypeAndAllSubTypes(
						parentObjectType,
						new ObjectTypeProcessor.IObjectTypeVisitor() {
							@Override
							public void visit(RepositoryObjectType parentObjectTypeOrSubType)  {
								addRegistrationAction(
										new RTAOTRegisterParentRelationContributionTypeToChildObjectType(
												childObjectType, 
												parentObjectTypeOrSubType, 
												concreteParentRelationContributionType
										)
								);
							}
						}
						);
				// This walk runs only after the parent-side walk completes, so all parent-side
				// actions precede the child-side ones. Here the parent object type stays fixed and
				// the child type varies.
				ObjectTypeProcessor.forObjectTypeAndAllSubTypes(
						childObjectType,
						new ObjectTypeProcessor.IObjectTypeVisitor() {
							@Override
							public void visit(RepositoryObjectType childObjectTypeOrSubType)  {
								// Worked example: with parent P, parent subtype P1, child C and
								// child subtype C1, the actions are the set action, then (C,P) and
								// (C,P1), then (C,P) and (C1,P), five in total.
								addRegistrationAction(
										new RTAOTRegisterParentRelationContributionTypeToParentObjectType(
												childObjectTypeOrSubType, 
												parentObjectType, 
												concreteParentRelationContributionType
										)
								);
							}
						}
						);
			} catch (Exception e) {
				// Any exception from either traversal, checked or not, is rethrown wrapped in a
				// RuntimeException, and any actions already added remain in place.
				throw new RuntimeException(e);
			}
		}
	}
}

/*
 * Hook for a concrete child relation contribution. It links a child object type to a parent
 * attribute set in every parent object type visited. The superclass constructor receives the child
 * object type, the relation type and the contribution. If the relation type reports that it can be
 * instantiated, the constructor walks the parent's object type with ObjectTypeProcessor. For each
 * visited type it takes that type's attribute set with the same ID as the parent attribute set and
 * registers the child object type there. Otherwise this class adds no action.
 */
package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.registration.type.attributeset.RTAATRegisterChildObjectType;
import com.velrevia.repository.implementation.registration.type.attributeset.RepositoryAttributeSetType;
import com.velrevia.repository.implementation.registration.type.object.ObjectTypeProcessor;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.ParentChildRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.ChildRepositoryRelationContributionType;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;

public class RTAHookConcreteChildRelationContributionType extends RTAHookRelationContributionType<ParentChildRepositoryRelationType, AbstractRepositoryRelationContributionType<ParentChildRepositoryRelationType>> {

	public RTAHookConcreteChildRelationContributionType(
			final RepositoryAttributeSetType parentAttributeSetType,
			final RepositoryObjectType childObjectType,
			final ParentChildRepositoryRelationType relatedRelationType,
			ChildRepositoryRelationContributionType concreteChildRelationContributionType
	) {
		// The child object type, not the parent type, is what the superclass constructor receives
		// as the related object type.
		super(childObjectType, relatedRelationType, concreteChildRelationContributionType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(concreteChildRelationContributionType);

		// This call dereferences parentAttributeSetType before any of the argument checks below.
		RepositoryObjectType parentObjectType = parentAttributeSetType.getObjectType();
		Assert.checkArgumentBeeingNotNull(childObjectType);
		Assert.checkArgumentBeeingNotNull(relatedRelationType);
		Assert.checkArgumentBeeingNotNull(concreteChildRelationContributionType);

		// When this is false the constructor adds no registration action at all, unlike the parent
		// and cross-link hooks, which always set the related attribute set first.
		if(relatedRelationType.canBeInstanciated()) {
			try {
				// The ID is read once and captured as a final local, so the anonymous visitor can
				// look up the matching attribute set in each visited type.
				final IRepositoryAttributeSetTypeID attributeSetTypeID = parentAttributeSetType.getRepositoryAttributeSetTypeID();
				ObjectTypeProcessor.forObjectTypeAndAllSubTypes(
						parentObjectType,
						new ObjectTypeProcessor.IObjectTypeVisitor() {
							@Override
							public void visit(RepositoryObjectType parentObjectTypeOrSubType)  {
								// With a parent type P and a subtype P1, two actions result: one
								// for P's attribute set with this ID and one for P1's.
								RepositoryAttributeSetType currentAttributeSetType = parentObjectTypeOrSubType.getAttributeSetType(attributeSetTypeID);

								addRegistrationAction(
										new RTAATRegisterChildObjectType(currentAttributeSetType, childObjectType)
								);
							}
						}
				);
			} catch (Exception e) {
				// Any exception from the traversal, checked or not, is rethrown wrapped in a
				// RuntimeException, so this constructor declares no checked exceptions.
				throw new RuntimeException(e);
			}
		}
	}
}
